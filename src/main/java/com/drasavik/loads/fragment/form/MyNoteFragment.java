/*
 * Shows an editable note prefilled from the "Note" argument, and on save copies the typed text
 * into a NoteForm, notifies an optional listener, sends the form through CarApi.setCarParameters
 * and navigates back. Create it with newInstance so onCreate finds the argument, and onCreate
 * builds the form before onCreateView reads its description. The listener lives only in a field
 * set through setOnNoteChangeListener.
 */
package com.drasavik.loads.fragment.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.loads.R;
import com.drasavik.loads.rest.api.CarApi;
import com.drasavik.loads.rest.api.observers.EmptyResponseObserver;
import com.drasavik.loads.rest.model.NoteForm;
import com.drasavik.loads.utils.KeyboardUtil;

public class MyNoteFragment extends Fragment {

    /**
     * Returns getActivity(), so it is null while the fragment is detached; both button handlers
     * call onBackPressed on it.
     */
    public androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    private static final String KEY_NOTE = "Note";

    /**
     * Stores the note in the arguments bundle under KEY_NOTE, where onCreate reads it back.
     */
    public static MyNoteFragment newInstance(String note){
        MyNoteFragment myNoteFragment = new MyNoteFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NOTE,note);
        myNoteFragment.setArguments(args);
        return myNoteFragment;
    }

    public interface OnNoteChangeListener {
        void onChanged(String note);
    }

    private OnNoteChangeListener onNoteChangeListener;
    private NoteForm mNoteForm;
    @BindView(R.id.note_input) EditText mNoteInput;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNoteForm = new NoteForm();
        Bundle args = getArguments();
        if(args!=null){
            // Bundle.getString returns the default when the key is absent or maps to null, so a
            // null note becomes "" here and description is never null when arguments exist.
            String note = args.getString(KEY_NOTE,"");
            mNoteForm.description = note;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_note,container,false);
        ButterKnife.bind(this,rootView);
        // Clearing and then appending leaves the cursor after the last character of the note,
        // where setText alone would leave it at the start.
        mNoteInput.setText("");
        mNoteInput.append(mNoteForm.description);
        // Posting defers focus until the view is attached; the keyboard is requested only if
        // requestFocus succeeds.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if(mNoteInput.requestFocus()){
                    KeyboardUtil.showSoftKeyboardIfNeeded(getContext(),mNoteInput);
                }
            }
        });
        return rootView;
    }


    @OnClick(R.id.back_btn) public void onBackMenuButtonClick(){
        KeyboardUtil.hideSoftKeyboard(getContext(),getView());
        getLifecycleActivity().onBackPressed();
    }


    @OnClick(R.id.save_btn) public void onSaveButtonClick(){
        // The text is copied into the form first so the listener and the API call both see the
        // edited note.
        mNoteForm.description = mNoteInput.getText().toString();
        KeyboardUtil.hideSoftKeyboard(getContext(),getView());
        if(onNoteChangeListener!=null){
            onNoteChangeListener.onChanged(mNoteForm.description);
        }
        // The request is started without waiting for its response before the fragment navigates
        // back.
        CarApi.setCarParameters(new EmptyResponseObserver(getContext()),mNoteForm);
        getLifecycleActivity().onBackPressed();
    }

    public void setOnNoteChangeListener(OnNoteChangeListener onNoteChangeListener) {
        this.onNoteChangeListener = onNoteChangeListener;
    }
}
