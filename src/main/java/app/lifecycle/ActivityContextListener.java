/*
 * A listener that fires when a component activity's context becomes available, with its action
 * chosen by a kind number. Kind 0 passes the stored activity and the incoming one to a static
 * ComponentActivity helper. Any other kind reaches through the AppCompatActivity into its fragment
 * host.
 */
package app.lifecycle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentHostCallback;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final int kind;
    public final ComponentActivity activity;

    public ActivityContextListener(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(ComponentActivity context) {
        switch (kind) {
            // ComponentActivity
            case 0: {
                ComponentActivity.a(this.activity, context);
                break;
            }

            // AppCompatActivity
            default: {
                // This cast requires the stored activity to be an AppCompatActivity whenever kind
                // is not 0; otherwise a ClassCastException is thrown.
                FragmentHostCallback host = ((AppCompatActivity) this.activity).n.a;
                host.p.b(host, host, null);
                break;
            }
        }
    }
}
