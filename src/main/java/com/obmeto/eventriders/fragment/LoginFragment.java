/*
 * Runs a login form and a forgot-password dialog. Tapping login checks the email format and that
 * the password is not empty, then sends both through MainActivity.service. If the reply message
 * matches the success text, the code records the logged-in state, passes the name and email to the
 * host through OnLoginFormActivityListener, and finishes the host with result code 2. The host
 * context must implement that interface, which onAttach casts to. The pDialog field is shared by
 * the login and password requests, and each request replaces it.
 */
package com.obmeto.eventriders.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obmeto.eventriders.R;
import com.obmeto.eventriders.activity.MainActivity;
import com.obmeto.eventriders.model.MSG;
import com.obmeto.eventriders.webservices.APIService;
import com.obmeto.eventriders.webservices.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {

    private static final String TAG = "LoginActivity";
    Button btnLogin;
    Button btnLinkSignUp;
    EditText signinInputEmail;
    EditText signinInputPassword;
    TextView forgotPassword;
    EditText editTextpassEmail;
    Button btnSendEmail;
    /**
     * Assigned in onAttach and used by both the sign-up link and a successful login.
     */
    OnLoginFormActivityListener onLoginFormActivityListener;

    /**
     * Each request replaces it with a fresh dialog; showpDialog and hidepDialog operate on
     * whichever dialog is current.
     */
    private ProgressDialog pDialog;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance)
    {
        View v= layoutInflater.inflate(R.layout.fragment_login,viewGroup,false);

        btnLogin = v.findViewById(R.id.btn_login);
        btnLinkSignUp = v.findViewById(R.id.btn_link_signup);
        // Sign-up itself is delegated entirely to the host through the listener.
        btnLinkSignUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onLoginFormActivityListener.performRegister();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        signinInputEmail =v.findViewById(R.id.signin_input_email);
        signinInputPassword = v.findViewById(R.id.signin_input_password);

        forgotPassword = v.findViewById(R.id.forgot_password);

        // OR-ing the underline flag into the current flags keeps the existing paint settings.
        forgotPassword.setPaintFlags(forgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPassword.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so editTextpassEmail and btnSendEmail always
                // point at the views of the most recent dialog.
                final Dialog dialogWarning = new Dialog(getContext(), android.R.style.Theme_DeviceDefault);
                dialogWarning.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogWarning.setCancelable(true);
                dialogWarning.setContentView(R.layout.dialog_add_friend_email);

                editTextpassEmail = dialogWarning.findViewById(R.id.pass_email);

                btnSendEmail = dialogWarning.findViewById(R.id.btn_send_mail);
                btnSendEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendPassWord();
                    }
                });

                dialogWarning.show();
            }
        });
        return v;
    }

    /**
     * Validation failure shows a toast and returns before any request is made.
     */
    public void login() {

        if (!validate()) {
            onLoginFailed();
            return;
        }

        performLogin();

    }
    public void onLoginFailed() {
        Toast.makeText(getContext(), "Login failed", Toast.LENGTH_LONG).show();

        btnLogin.setEnabled(true);
    }

    /**
     * Checks both fields in full instead of stopping at the first error, so every invalid field
     * shows its error at once. If both fail, the password field asks for focus last and ends up
     * holding it. An email with no dot after the @ fails Patterns.EMAIL_ADDRESS.
     */
    public boolean validate() {
        boolean valid = true;

        String email = signinInputEmail.getText().toString();
        String password = signinInputPassword.getText().toString();

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            signinInputEmail.setError("enter a valid email address");
            requestFocus(signinInputEmail);
            valid = false;
        } else {
            // Passing null clears an error left over from an earlier attempt.
            signinInputEmail.setError(null);
        }

        if (password.isEmpty()) {
            signinInputPassword.setError("Password is empty");
            requestFocus(signinInputPassword);
            valid = false;
        } else {
            signinInputPassword.setError(null);
        }

        return valid;
    }

    /**
     * The keyboard is forced visible only when the view actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The host's side of the form: it receives the logged-in user's name and email, or a request
     * to switch to registration.
     */
    public interface OnLoginFormActivityListener {
        public void performLogin(String title,String email);
        public void performRegister();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException when the host does not implement the interface.
        this.onLoginFormActivityListener = (OnLoginFormActivityListener) context;
    }

    /**
     * Sends the text typed in the dialog's email field to the forgot-password endpoint, with a
     * non-cancellable dialog shown until a reply arrives.
     */
    public void sendPassWord()
    {
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Sending password please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        showpDialog();

        String password_email = editTextpassEmail.getText().toString();

        // Uses the client from ApiClient.getClient() rather than MainActivity.service.
        APIService apiService = ApiClient.getClient().create(APIService.class);

        Call<MSG> call = apiService.forgotPassword(password_email);
        call.enqueue(new Callback<MSG>() {
            @Override
            public void onResponse(@NonNull Call<MSG> call, @NonNull Response<MSG> response) {
                hidepDialog();
                // No message for an error status, nor once this form is gone.
                if (response.body() == null || !isAdded()) {
                    return;
                }
                // Success is recognised only by this exact text, compared without regard to case;
                // either way the server's message is shown.
                if(response.body().getMessage().equalsIgnoreCase("Sucessfully send password to your registered email id."))
                {
                    getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                    Toast.makeText(getContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<MSG> call, @NonNull Throwable t) {
                hidepDialog();
            }
        });

    }

    /**
     * The isShowing checks make both helpers do nothing when the dialog is already in the
     * requested state.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Reads both fields before they are cleared at the end of this method, because the request
     * carries the values read here.
     */
    private void performLogin(){

        String email = signinInputEmail.getText().toString();
        String password = signinInputPassword.getText().toString();

        pDialog = new ProgressDialog(getContext(), R.style.Theme_AppCompat_DayNight_DarkActionBar);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Creating Account...");
        pDialog.setCancelable(false);
        showpDialog();

        // The static MainActivity.service must already exist when this runs.
        Call<MSG> call = MainActivity.service.userLogIn(email,password);

        call.enqueue(new Callback<MSG>() {
            @Override
            public void onResponse(@NonNull Call<MSG> call, @NonNull Response<MSG> response) {
                hidepDialog();
                // No message for an error status, nor once this form is gone.
                if (response.body() == null || !isAdded()) {
                    return;
                }
                // Only this reply text, compared without regard to case, counts as a successful
                // login; any other message is shown and the form stays open.
                if(response.body().getMessage().equalsIgnoreCase("Login successfully")){
                    MainActivity.prefConfig.writeLoginStatus(true);
                    Toast.makeText(getContext(),""+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    onLoginFormActivityListener.performLogin(response.body().getName(),response.body().getEmail());
                    Intent resultIntent = new Intent();
                    // Result code 2 with an empty intent tells the caller that the login
                    // succeeded.
                    getActivity().setResult(2,resultIntent);
                    getActivity().finish();

                }else{
                    Toast.makeText(getContext(),""+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MSG> call, @NonNull Throwable t) {
                // A network failure only closes the dialog and shows no message.
                hidepDialog();
            }
        });
        // The fields are cleared as soon as the call is queued, before any reply arrives, so a
        // failed login leaves the form empty.
        signinInputEmail.setText("");
        signinInputPassword.setText("");

    }

}
