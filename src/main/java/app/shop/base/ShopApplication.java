/*
 * Leaves the first screen's intent to the subclass and builds the restart intent on top of it.
 */
package app.shop.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The application base: app.config.ProductBaseActivity, the app's Application, extends it and
 * names the intent of the first screen.
 */
public abstract class ShopApplication extends Application {

    public abstract Intent createIntent(Context context);

    /**
     * Starts the app over on a new task, e.g. after the server reports the customer inactive.
     */
    public Intent getRestartIntent(Context context) {
        Intent intent = createIntent(context);
        // CLEAR_TASK with NEW_TASK drops the task's existing activities, so the first screen
        // becomes its only root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
