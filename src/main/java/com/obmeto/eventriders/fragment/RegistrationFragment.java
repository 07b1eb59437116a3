/*
 * Registration form that posts the name, email and password to the backend through the client
 * MainActivity created, then handles the MSG reply. The reply's message is shown as a toast. Only
 * the text "Registered successfully", matched without regard to case, pops the back stack and
 * returns to the login form that MainActivity left beneath this form.
 */
package com.obmeto.eventriders.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.activity.MainActivity;
import com.obmeto.eventriders.model.MSG;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration form, opened from the login form's sign-up link. On success it goes back to the
 * login form.
 */
public class RegistrationFragment extends Fragment {

    EditText signupInputName;
    EditText signupInputEmail;
    EditText signupInputPassword;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        View v = layoutInflater.inflate(R.layout.fragment_registration, viewGroup, false);

        signupInputName = v.findViewById(R.id.signup_input_name);
        signupInputEmail = v.findViewById(R.id.signup_input_email);
        signupInputPassword = v.findViewById(R.id.signup_input_password);
        v.findViewById(R.id.btn_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        return v;
    }

    private void register() {
        // The three fields are read when the button is tapped and sent as the form fields name,
        // email and password.
        Call<MSG> call = MainActivity.service.userSignUp(signupInputName.getText().toString(),
                signupInputEmail.getText().toString(), signupInputPassword.getText().toString());
        // enqueue runs the call in the background. Retrofit on Android delivers the callback on
        // the main thread, so the toast and the fragment calls below can touch the UI.
        call.enqueue(new Callback<MSG>() {
            @Override
            public void onResponse(@NonNull Call<MSG> call, @NonNull Response<MSG> response) {
                // No message for an error status, nor once this form is gone.
                if (response.body() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                // Any other message leaves the form open with what was typed.
                if (response.body().getMessage().equalsIgnoreCase("Registered successfully")) {
                    // Reverses the replace and addToBackStack done in
                    // MainActivity.performRegister.
                    getParentFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MSG> call, @NonNull Throwable t) {
            }
        });
    }
}
