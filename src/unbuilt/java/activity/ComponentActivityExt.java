/*
 * Installs a composable as an activity's content. If the content frame's first child is already a
 * ContentComposeView, only its content is swapped; otherwise a new view is built, tagged on the
 * decor view with the activity where no owner is found, then set as the content view.
 */
package activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.n0_2;

import base.ComponentActivity;

import com.gallalix.app.R;

import compat.BundleUtil;

import composables.ComposableLambda;

import app.update.ContentComposeView;

/** Sets Compose content as the activity's content view, reusing an existing compose view if present. */
public abstract class ComponentActivityExt {
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
     */
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    public static void setComposeContent(ComponentActivity componentActivity, ComposableLambda composableLambda) {
        ViewGroup viewGroup = (ViewGroup) componentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        View childAt = viewGroup.getChildAt(0);
        ContentComposeView existingView = childAt instanceof ContentComposeView ? (ContentComposeView) childAt : null;
        // Reusing the view skips the owner tags and setContentView, which the first call already
        // did.
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(composableLambda);
            return;
        }
        ContentComposeView composeView = new ContentComposeView(componentActivity);
        composeView.setParentCompositionContext(null);
        composeView.setContent(composableLambda);
        View decorView = componentActivity.getWindow().getDecorView();
        if (n0_2.d(decorView) == null) {
            n0_2.h(decorView, componentActivity);
        }
        // Each owner is written only when the lookup returns null, so an owner already set on the
        // decor view is kept.
        if (n0_2.e(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, componentActivity);
        }
        if (BundleUtil.findSavedStateRegistryOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, componentActivity);
        }
        // Runs after the tags are set, once the view's content is in place.
        componentActivity.setContentView(composeView, WRAP_CONTENT_PARAMS);
    }
}
