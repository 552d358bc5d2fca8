/*
 * Spinner that replaces the usual dropdown with a multi-choice dialog and shows the chosen items
 * as one comma-joined line. setItems must run first: it stores the item strings, clears the
 * committed selection and shows the hint. A click copies the committed flags into selectedCopy,
 * and the dialog edits that copy. OK calls update, which commits the copy, rebuilds a one-entry
 * adapter holding the joined text or the hint, and notifies the listener. setSelected sets the
 * flags from code and goes through the same update path.
 */
package com.drasavik.loads.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.drasavik.loads.R;
import com.drasavik.loads.adapter.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiSpinner extends AppCompatSpinner implements HintSupport, DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnCancelListener {
    /**
     * Item labels as strings, set by setItems; while null, clicks do nothing.
     */
    private List<String> items;
    /**
     * Committed flags, one per item and in the same order as items.
     */
    private boolean[] selected;
    /**
     * Pending flags edited while the dialog is open; update copies them into selected.
     */
    private boolean[] selectedCopy;
    private String mDisplayedText;
    private MultiSpinnerListener listener;

    private String mHintText;
    private int mHintLayout;

    /**
     * Unlike the other constructors this one skips init, so the hint stays null until setHintText
     * is called.
     */
    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MultiSpinner, 0, 0);
        try {
            // Index 0 of the MultiSpinner styleable is read as the hint shown while nothing is
            // selected.
            mHintText = a.getString(0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public boolean performLongClick() {
        // Consumes long clicks so the default long-click handling does not run.
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Created on demand if a choice arrives with no pending copy; it then starts with every
        // item unchecked.
        if (selectedCopy == null)
            selectedCopy = new boolean[selected.length];

        if (isChecked)
            selectedCopy[which] = true;
        else
            selectedCopy[which] = false;
    }

    @Override
    public void setHintText(String hintText) {
        mHintText = hintText;
        if (getAdapter() != null) {
            updateAdapter();
        }
    }

    public ArrayList<Integer> update() {
        if (selectedCopy != null) {
            selected = selectedCopy;
            selectedCopy = null;
        }

        StringBuffer spinnerBuffer = new StringBuffer();
        ArrayList<Integer> selectedItems = new ArrayList<>();
        boolean allUnselected = true;
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                selectedItems.add(i);
                spinnerBuffer.append(items.get(i));
                spinnerBuffer.append(", ");
                allUnselected = false;
            }
        }

        String spinnerText = mHintText;
        if (!allUnselected) {
            // Trims the ", " left after the last name: flags [true, false, true] over A, B, C
            // build "A, C, ", which becomes "A, C", and the method returns [0, 2].
            spinnerText = spinnerBuffer.delete(spinnerBuffer.length() - 2, spinnerBuffer.length()).toString();
        }

        mDisplayedText = spinnerText;
        // The spinner always holds a single entry, the text to show, using the layout passed to
        // setItems.
        setAdapter(new SpinnerAdapter(getContext(), mHintLayout, new String[]{spinnerText}));

        if (listener != null) {
            listener.onItemsSelected(selectedItems);
        }
        return selectedItems;
    }

    public String getDisplayedText() {
        return mDisplayedText;
    }

    public void setSelected(List<Integer> positions) {
        // Drops pending dialog edits so update commits only the flags set here; before setItems
        // there is nothing to set.
        selectedCopy = null;
        if (selected == null) {
            return;
        }
        for (int i = 0; i < selected.length; i++) {
            // Positions outside the item range are ignored, and duplicates have no extra effect.
            selected[i] = positions.contains(i);
        }
        update();
    }

    public void setMultiSpinnerListener(MultiSpinnerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        if (items == null)
            return true;

        // The dialog edits a copy, so cancelling leaves the committed flags untouched; the next
        // click replaces any leftover copy.
        selectedCopy = new boolean[selected.length];
        System.arraycopy(selected, 0, selectedCopy, 0, selected.length);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.please_choose_load_type));
        builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selectedCopy, this);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // update() already notifies the listener
                update();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // cancel, unlike dismiss, fires the OnCancelListener registered below.
                dialog.cancel();
            }
        });

        builder.setOnCancelListener(this);

        builder.show();
        return true;
    }

    public void setItems(int hintLayout, List items, MultiSpinnerListener listener) {
        mHintLayout = hintLayout;
        // Each item is stored by its toString, so any object list works as long as no element is
        // null.
        this.items = new ArrayList<>();
        for (Object item : items) {
            this.items.add(item.toString());
        }
        this.listener = listener;

        // A new list resets every item to unselected, and the hint stays shown until the first
        // update.
        selected = new boolean[items.size()];
        setAdapter(new SpinnerAdapter(getContext(), mHintLayout, new String[]{mHintText}));
    }

    private void updateAdapter() {
        // Keeps the layout passed to setItems and, while items are chosen, their joined names.
        String text = mHintText;
        if (selected != null) {
            for (boolean isSelected : selected) {
                if (isSelected) {
                    text = mDisplayedText;
                    break;
                }
            }
        }
        // Before setItems no hint layout is stored, so the platform's simple spinner item layout
        // is used.
        int layout = items != null ? mHintLayout : android.R.layout.simple_spinner_item;
        setAdapter(new SpinnerAdapter(getContext(), layout, new String[]{text}));
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    public interface MultiSpinnerListener {
        void onItemsSelected(ArrayList<Integer> selectedItemsPositions);
    }
}
