// Stand-in for Firebase Auth (a sign-in service, not rebuilt): what a sign-in presents.
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}
