/*
 * Tries android.widget first for a bare tag name, then falls back to the base inflater's lookup.
 * Clones keep this subclass, so child contexts inflate the same way.
 */
package online.lanvavex.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/** Inflates with the original's factories; bare framework widget names resolve in android.widget. */
public class LanvaVexLayoutInflater extends LayoutInflater {
    public LanvaVexLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        try {
            return createView(name, "android.widget.", attrs);
        } catch (ClassNotFoundException e) {
            return super.onCreateView(name, attrs);
        }
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new LanvaVexLayoutInflater(this, newContext);
    }
}
