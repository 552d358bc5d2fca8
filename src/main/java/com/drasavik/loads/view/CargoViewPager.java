package com.drasavik.loads.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drasavik.loads.fragment.BaseFragment;
import com.drasavik.loads.fragment.CargoDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is a pager that keeps three reused containers, previous, current and next, side by side at
 * translations -width, 0 and +width. Swiping animates all three, then rotates the list so that
 * index 1 is always the current page.
 */
public class CargoViewPager extends RelativeLayout {

    private static final int DIRECTION_RIGHT = 0;
    private static final int DIRECTION_LEFT = 1;
    /**
     * Максимальное смещение (в dp) при перетаскивании, когда соседней страницы нет
     */
    private static final int EMPTY_NEXT_ITEM_THRESHOLD = 50;
    private static final int ANIMATION_DURATION = 200;
    /**
     * 3 контейнера для 3 фрагментов. Текущий фрагмент находится в контейнере под индексом 1
     */
    private ArrayList<View> mFragmentsContainers;
    private HashMap<View, CargoDetailsFragment> mFragments;
    /**
     * Это флаг означает, что вьюха уже прошла первую разметку
     */
    private boolean mIsInitialized;
    /**
     * Код переката для фрагментов
     * 0 - свайп вправо
     * 1 - свайп влево
     */
    private int mDirection;
    /**
     * Индекс текущей страницы в адаптере
     */
    private int mCurrentPage;
    private float startX;
    private float startY;
    private float mBaseX;
    private float mInterceptTouchX;
    private float mInterceptTouchY;
    /**
     * Менеджер фрагментов
     */
    private FragmentManager mFragmentManager;
    /**
     * Адаптер с данными
     */
    private CargoViewPagerAdapter mCargoViewPagerAdapter;
    /**
     * Колбек на переключение страниц
     */
    private OnPageChangeListener mOnPageChangeListener;
    /**
     * Время последнего свайпа (когда добавили последнюю анимашку)
     */
    private long mLastSwipeTime;

    public CargoViewPager(Context context) {
        super(context);
        init();
    }

    public CargoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CargoViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            updatePageSize();
        }
    }

    private void updatePageSize() {
        for (int i = 0; i < mFragmentsContainers.size(); i++) {
            View fragmentContainer = mFragmentsContainers.get(i);
            // The containers are built in init before this view has a width, so their width and
            // offsets must be redone once layout gives a real size.
            fragmentContainer.setLayoutParams(new LayoutParams(getWidth(), LayoutParams.MATCH_PARENT));
            fragmentContainer.setTranslationX((i - 1) * getWidth());
        }
    }

    public void init() {
        initFragmentsContainer();
    }

    /**
     * Инициализация контейнеров для фрагментов
     */
    public void initFragmentsContainer() {
        if (getChildCount() < 3) {
            mFragmentsContainers = new ArrayList<>();
            mFragments = new HashMap<>();
            // удаляем все предыдущие контейнеры с фрагментами
            removeAllViews();
            // добавляем 3 контейнера для фрагментов
            for (int i = 0; i < 3; i++) {
                View fragmentContainer = new RelativeLayout(getContext());
                LayoutParams layoutParams = new LayoutParams(getWidth(), LayoutParams.MATCH_PARENT);
                fragmentContainer.setLayoutParams(layoutParams);
                // Ids come out as 15, 909 and 1803. FragmentManager.replace finds containers by
                // id, so the three ids must differ from each other and from other ids in the
                // hierarchy.
                fragmentContainer.setId(15 + i * 894);
                // The tags count down from 2 to 0 while the list index counts up. They are read
                // only by printFragmentsQueue.
                fragmentContainer.setTag("FRAGMENT CONTAINER " + (2 - i));
                fragmentContainer.setTranslationX((i - 1) * getWidth());
                addView(fragmentContainer);
                mFragmentsContainers.add(fragmentContainer);
                mFragments.put(fragmentContainer, null);
            }
            // mIsInitialized is set after the first global layout and the listener then removes
            // itself; API levels below 16 only have the old removal method.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mIsInitialized = true;
                    if (Build.VERSION.SDK_INT < 16) {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    public void setAdapter(FragmentManager fragmentManager, CargoViewPagerAdapter pagerAdapter) {
        mFragmentManager = fragmentManager;
        // Текущая страница должна быть 0
        mCurrentPage = 0;
        mCargoViewPagerAdapter = pagerAdapter;
        // добавляем фрагмент в контейнеры
        addFragment();
    }

    /**
     * Добавляем фрагменты в контейнеры(по пустому контейнеру в каждый)
     * 3шт. (предыдущий, текущий, следующий)
     */
    private void addFragment() {
        try {
            for (int i = 0; i < mFragmentsContainers.size(); i++) {
                View fragmentContainer = mFragmentsContainers.get(i);
                // Проверяем, что бы там уже не было фрагмента
                Fragment oldFragment = mFragmentManager.findFragmentById(fragmentContainer.getId());
                if (oldFragment != null) {
                    Log.e("CARGO_VIEW_PAGER", "FIND OLD FRAGMENT, USE CHILD FRAGMENT MANAGER!");
                }
                CargoDetailsFragment cargoDetailsFragment = new CargoDetailsFragment();
                mFragmentManager.beginTransaction()
                        .replace(fragmentContainer.getId(), cargoDetailsFragment)
                        .commitAllowingStateLoss();
                // Данные во фрагменты подставляются позже, в setCurrentItem
                mFragments.put(fragmentContainer, cargoDetailsFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                mBaseX = event.getX();
                mInterceptTouchX = event.getX();
                mInterceptTouchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // проверяем, что бы разница отступов была больше 20 пикселей
                boolean isDifferenceEnough = Math.abs(event.getY() - mInterceptTouchY) > 20 || Math.abs(event.getX() - mInterceptTouchX) > 20;
                // проверяем, что бы отступ по оси х был больше отступа по оси у
                boolean isXMoreThenY = Math.abs(event.getX() - startX) > Math.abs(event.getY() - startY);
                if (isDifferenceEnough && isXMoreThenY) {
                    // The first intercepted move is sent to onTouchEvent by hand so the drag
                    // starts at once and this event is not lost.
                    onTouchEvent(event);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCargoViewPagerAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                mBaseX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Direction is taken from the total movement since ACTION_DOWN, not from the last
                // step. A displacement of exactly zero counts as left.
                mDirection = event.getX() - mBaseX <= 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
                // Пока не прошло 400 мс после последнего свайпа, фрагменты не двигаем
                if (System.currentTimeMillis() - mLastSwipeTime < 400) {
                    startX = event.getX();
                    return true;
                }
                View fragmentForOldDataContainer = mFragmentsContainers.get(0);
                View fragmentForNewDataContainer = mFragmentsContainers.get(2);
                // На крайних страницах прячем пустой контейнер и ограничиваем смещение
                if (mDirection == DIRECTION_RIGHT && mCurrentPage <= 0) {
                    fragmentForOldDataContainer.setVisibility(GONE);
                    // startX - x is the step since the last move. A positive value moves the
                    // containers left.
                    dragFragments(startX - event.getX(), PixelUtils.dpToPx(EMPTY_NEXT_ITEM_THRESHOLD, getContext()));
                } else if (mDirection == DIRECTION_LEFT && mCurrentPage >= mCargoViewPagerAdapter.getItemsCount() - 1) {
                    fragmentForNewDataContainer.setVisibility(GONE);
                    dragFragments(startX - event.getX(), PixelUtils.dpToPx(EMPTY_NEXT_ITEM_THRESHOLD, getContext()));
                } else {
                    fragmentForOldDataContainer.setVisibility(VISIBLE);
                    fragmentForNewDataContainer.setVisibility(VISIBLE);
                    dragFragments(startX - event.getX());
                }
                startX = event.getX();

                return true;
            case MotionEvent.ACTION_UP:
                // Пока не прошло 400 мс после последнего свайпа, делаем вид, что свайпа не было
                if (System.currentTimeMillis() - mLastSwipeTime < 400) {
                    startX = event.getX();
                    return true;
                }
                // На крайних страницах возвращаем фрагменты на место
                if (mDirection == DIRECTION_RIGHT && mCurrentPage <= 0 ||
                        mDirection == DIRECTION_LEFT && mCurrentPage >= mCargoViewPagerAdapter.getItemsCount() - 1) {
                    startX = event.getX();
                    // Двигаем с анимацией
                    resetTranslationX(true);
                    return true;
                }
                float offset = event.getX() - mBaseX;
                // A page switch needs more than a third of the width. For example, with width 900
                // the finger must travel at least 300 px.
                float threshold = getWidth() / 3f;
                if (offset <= -threshold) {
                    moveToNextPage();
                } else if (offset < threshold) {
                    // Двигаем с анимацией
                    resetTranslationX(true);
                } else {
                    moveToPrevPage();
                }
                return true;
        }
        return false;
    }

    /**
     * Перейти на следующую страницу
     * эта анимация будет длиться ANIMATION_DURATION мс
     */
    private void moveToNextPage() {
        Log.e("SIMPLE_VIEW_PAGER", "MOVE TO NEXT PAGE");
        for (int i = 0; i < mFragmentsContainers.size(); i++) {
            final View view = mFragmentsContainers.get(i);
            // Each container is moved one width to the left, so the next page (index 2) ends up at
            // 0.
            float destinationX = (i - 2) * getWidth();
            view.animate().translationX(destinationX)
                    .setDuration(ANIMATION_DURATION)
                    .start();
        }
        // The page index changes now, but the containers are only rotated after the animation
        // ends, in onMoveToNextPage.
        mCurrentPage++;
        // Ждем окончания анимации, и вызываем переинициализацию контейнеров для фрагментов
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onMoveToNextPage();
            }
        }, ANIMATION_DURATION);
        // This timestamp starts the 400 ms lockout in onTouchEvent, which is longer than
        // ANIMATION_DURATION, so no drag can start before the rotation is done.
        mLastSwipeTime = System.currentTimeMillis();
    }

    /**
     * Перейти на предыдущую страницу
     * эта анимация будет длиться ANIMATION_DURATION мс
     */
    private void moveToPrevPage() {
        Log.e("SIMPLE_VIEW_PAGER", "MOVE TO PREV PAGE");
        for (int i = 0; i < mFragmentsContainers.size(); i++) {
            final View view = mFragmentsContainers.get(i);
            // Each container is moved one width to the right, so the previous page (index 0) ends
            // up at 0.
            float destinationX = getWidth() * i;
            view.animate().translationX(destinationX)
                    .setDuration(ANIMATION_DURATION)
                    .start();
        }
        mCurrentPage--;
        // Ждем окончания анимации, и вызываем переинициализацию контейнеров для фрагментов
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onMoveToPrevPage();
            }
        }, ANIMATION_DURATION);
        mLastSwipeTime = System.currentTimeMillis();
    }

    /**
     * Анимация прошла, и нам нужно переинициализировать наши контейнеры
     * Контейнеры не пересоздаются, а используются повторно
     */
    private void onMoveToNextPage() {
        getCurrentFragment().onHide();
        // Берем самый первый контейнер, удаляем его и добавляем в конец
        View fistContainer = mFragmentsContainers.get(0);
        // сдвигаем его к третьему фрагменту, так как он теперь должен стать последним
        fistContainer.setTranslationX(getWidth());
        mFragmentsContainers.remove(0);
        mFragmentsContainers.add(fistContainer);
        // расставляем контейнеры по местам
        post(new Runnable() {
            @Override
            public void run() {
                resetTranslationX(false);
            }
        });
        // инициализируем новый фрагмент с описанием груза
        if (mCurrentPage + 1 < mCargoViewPagerAdapter.getItemsCount()) {
            final CargoDetailsFragment fragmentForNewData = getFragmentForNewData();
            mCargoViewPagerAdapter.initFragment(fragmentForNewData, mCurrentPage + 1);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageChanged(mCurrentPage);
        }
    }

    /**
     * Анимация прошла, и нам нужно переинициализировать наши контейнеры
     * Контейнеры не пересоздаются, а используются повторно
     */
    private void onMoveToPrevPage() {
        getCurrentFragment().onHide();
        // Берем самый последний контейнер, удаляем его и добавляем в начало
        View lastContainer = mFragmentsContainers.get(mFragmentsContainers.size() - 1);
        // сдвигаем его к нулевому, так как он теперь должен стать первым
        lastContainer.setTranslationX(-getWidth());
        mFragmentsContainers.remove(mFragmentsContainers.size() - 1);
        mFragmentsContainers.add(0, lastContainer);
        // расставляем контейнеры по местам
        post(new Runnable() {
            @Override
            public void run() {
                resetTranslationX(false);
            }
        });
        // инициализируем новый фрагмент с описанием груза
        if (mCurrentPage >= 1) {
            final CargoDetailsFragment fragmentForOldData = getFragmentForOldData();
            mCargoViewPagerAdapter.initFragment(fragmentForOldData, mCurrentPage - 1);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageChanged(mCurrentPage);
        }
    }

    /**
     * Перетаскиваем все фрагменты
     *
     * @param offsetX - расстояние на которое нужно сместить все фрагменты
     */
    private void dragFragments(float offsetX) {
        for (int i = 0; i < mFragmentsContainers.size(); i++) {
            float viewTranslation = mFragmentsContainers.get(i).getTranslationX() - offsetX;
            mFragmentsContainers.get(i).setTranslationX(viewTranslation);
        }
    }

    private void dragFragments(float offsetX, float emptySpaceSize) {
        for (int i = 0; i < mFragmentsContainers.size(); i++) {
            View fragment = mFragmentsContainers.get(i);
            float fragmentTanslation = fragment.getTranslationX();
            // индекс позиции, на которой фрагмент должен стоять
            int fragmentDefaultPosition = i - 1;
            // определяем оставшееся свободное пространство для смещения
            float freeSpace = Math.max(emptySpaceSize - Math.abs(fragmentTanslation - (fragmentDefaultPosition * getWidth())), 0);
            if (freeSpace < Math.abs(offsetX)) {
                // The clamped offset carries over to the containers that follow, so each one moves
                // no more than the ones before it.
                offsetX = Math.signum(offsetX) * freeSpace;
            }
            float viewTranslation = mFragmentsContainers.get(i).getTranslationX() - offsetX;
            mFragmentsContainers.get(i).setTranslationX(viewTranslation);
        }
    }

    /**
     * Сдвигаем фрагменты на место
     * Нулевой фрагмент на -ширину экрана
     * Первый на 0
     * Второй на +ширину экрана
     *
     * @param animated - будет ли анимация перемещения
     */
    private void resetTranslationX(boolean animated) {
        for (int i = 0; i < mFragmentsContainers.size(); i++) {
            View view = mFragmentsContainers.get(i);
            // Index i rests at (i - 1) * width, so index 1 is always the one on screen.
            float translationX = (i - 1) * getWidth();
            if (animated) {
                // делаем анимацию переноса
                view.animate().translationX(translationX)
                        .setDuration(ANIMATION_DURATION)
                        .start();
            } else {
                // сразу переносим фраг на новую позицию, чтобы эффект перемены местами
                // фрагментов был не очень заметен
                view.setTranslationX(translationX);
            }
        }
    }

    private void printFragmentsQueue() {
        for (int i = 0; i < getChildCount(); i++) {
            Log.e("SIMPLE_VIEW_PAGER_STACK", "" + getChildAt(i).getTag());
        }
        Log.e("SIMPLE_VIEW_PAGER_STACK", "____________");
    }

    /**
     * Фрагмент для следующей страницы
     */
    private CargoDetailsFragment getFragmentForNewData() {
        try {
            return mFragments.get(mFragmentsContainers.get(2));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Фрагмент для предыдущей страницы
     */
    private CargoDetailsFragment getFragmentForOldData() {
        try {
            return mFragments.get(mFragmentsContainers.get(0));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public CargoDetailsFragment getCurrentFragment() {
        try {
            return mFragments.get(mFragmentsContainers.get(1));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Переводит нас на нужную страницу
     */
    public void setCurrentItem(final int position) {
        try {
            if (mCargoViewPagerAdapter == null) {
                return;
            }
            if (position < 0) {
                return;
            }
            if (position >= mCargoViewPagerAdapter.getItemsCount()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Only the index changes here. The current fragment gets its data once it reports state 0,
        // because it may not be attached yet right after setAdapter.
        mCurrentPage = position;
        final CargoDetailsFragment currentFragment = getCurrentFragment();
        // This throws if it runs before setAdapter has created the fragments, because
        // getCurrentFragment returns null then.
        currentFragment.setFragmentStateListener(new BaseFragment.FragmentStateListener() {
            @Override
            public void onStateChanged(BaseFragment fragment, int state) {
                if (state == 0) {
                    CargoDetailsFragment currentFragment = getCurrentFragment();
                    if (isValidFragment(currentFragment)) {
                        mCargoViewPagerAdapter.initFragment(currentFragment, mCurrentPage);
                    }
                    // The neighbours are filled one frame later, after the current page has its
                    // data.
                    post(mInitOtherFragmentRunnable);
                    // The listener removes itself so that later state changes do not load the data
                    // again.
                    fragment.removeFragmentStateListener();
                }
            }
        });
        // на время блокируем перетаскивание фрагментов
        mLastSwipeTime = System.currentTimeMillis();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // This cancels the pending neighbour load so it does not run after the view is
            // detached.
            removeCallbacks(mInitOtherFragmentRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable mInitOtherFragmentRunnable = new Runnable() {
        @Override
        public void run() {
            // Инициализирует 2 других фрагмента
            CargoDetailsFragment fragmentForOldData = getFragmentForOldData();
            if (isValidIndex(mCurrentPage - 1) && isValidFragment(fragmentForOldData)) {
                mCargoViewPagerAdapter.initFragment(fragmentForOldData, mCurrentPage - 1);
            }
            CargoDetailsFragment fragmentForNewData = getFragmentForNewData();
            if (isValidIndex(mCurrentPage + 1) && isValidFragment(fragmentForNewData)) {
                mCargoViewPagerAdapter.initFragment(fragmentForNewData, mCurrentPage + 1);
            }
            isValidFragment(getCurrentFragment());
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChanged(mCurrentPage);
            }
        }
    };

    private boolean isValidFragment(Fragment fragment) {
        return fragment != null && fragment.isAdded();
    }

    public interface OnPageChangeListener {
        void onPageChanged(int pageIndex);
    }

    private boolean isValidIndex(int index) {
        // The valid range is 0 to getItemsCount() - 1.
        return index < mCargoViewPagerAdapter.getItemsCount() && index > -1;
    }
}
