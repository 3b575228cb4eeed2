/*
 * Single-method callback handed the non-null Toast when a bad token is caught.
 */
package me.drakeet.support.toast;

import android.support.annotation.NonNull;
import android.widget.Toast;

public interface BadTokenListener {
    void onBadTokenCaught(@NonNull Toast toast);
}
