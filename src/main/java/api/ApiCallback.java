/*
 * Implements every ResultListener callback as a no-op, so a subclass overrides only what it
 * handles and all other results, errors included, are dropped silently.
 */
package api;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.ResultListener;

/** A ResultListener whose screens override only the results they use. */
public abstract class ApiCallback implements ResultListener {
    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onResult(HashMap<String, String> map) {
    }

    @Override
    public void onListResult(ArrayList<HashMap<String, String>> list) {
    }

    @Override
    public void onSuccess(String value) {
    }
}
