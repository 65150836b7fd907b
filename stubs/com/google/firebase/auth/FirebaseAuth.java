// Stand-in for Firebase Auth (a sign-in service, not served and not rebuilt): only the members the app calls.
// There is no sign-in server here, so a credential is never accepted.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        return instance == null ? instance = new FirebaseAuth() : instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return Tasks.forException(new FirebaseException("Phone sign-in is not available"));
    }
}
