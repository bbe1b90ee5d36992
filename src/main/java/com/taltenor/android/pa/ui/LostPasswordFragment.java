/*
 * Runs the lost-password form. It fills the email field from Preferences.getTempUserName and, when
 * Send is tapped, checks the connection and that the field is not empty before passing the text to
 * the host through ILostPasswordScreen. onAttach throws if the host does not implement that
 * interface.
 */
package com.taltenor.android.pa.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.ui.utils.FragmentUtils;
import com.taltenor.android.pa.utils.Util;

public class LostPasswordFragment extends Fragment{
    Button btnSend;
    EditText editTextEmail;
    ILostPasswordScreen lostPasswordScreenListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lost_password_fragment, container, false);
        editTextEmail = view.findViewById(R.id.editTextEmail);
        btnSend = view.findViewById(R.id.buttonSend);

        // Fills in the user name stored earlier, so the user usually does not have to type it
        // again.
        editTextEmail.setText(Preferences.getTempUserName());

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.isConnected()) {
                    FragmentUtils.showOKAlertWithMessage(getActivity(), R.string.error_no_internet);
                } else {
                    if (editTextEmail!=null && editTextEmail.getText()!=null ){
                        // Only an empty field is rejected, with the bad-credentials alert.
                        // Whitespace-only or malformed addresses are passed on unchanged.
                        if (!editTextEmail.getText().toString().equalsIgnoreCase("")){
                            if (lostPasswordScreenListener!=null){
                                lostPasswordScreenListener.onSendEmailToChangePassword(editTextEmail.getText().toString());
                            }
                        }else{
                            FragmentUtils.showOKAlertWithMessage(getActivity(),R.string.login_bad_credencials);
                        }
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ILostPasswordScreen){
            lostPasswordScreenListener = (ILostPasswordScreen)context;
        }
        else{
            // Fails at attach time if the host cannot receive the send request.
            throw new ClassCastException(context.toString() + " must implement ILostPasswordScreen");
        }
    }

    public interface ILostPasswordScreen{
        public void onSendEmailToChangePassword(String s);
    }
}
