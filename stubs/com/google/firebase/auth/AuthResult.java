// Stand-in for Firebase Auth's AuthResult (Firebase is not served): the result of a sign-in task.
package com.google.firebase.auth;

public interface AuthResult {
}
