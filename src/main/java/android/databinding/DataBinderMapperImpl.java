/*
 * Maps layout resource IDs and view tags to generated binding classes, and maps binding IDs back
 * to their names. The single-view getDataBinder knows only the login layout, and it checks the
 * root view's tag before building that binding. getLayoutId turns that same tag back into the
 * layout ID. convertBrIdToString indexes a name table whose order matches the BR constants.
 */
package android.databinding;

import android.view.View;

import com.welsalix.ixh.R;
import com.welsalix.ixh.databinding.ActivityLoginBinding;

class DataBinderMapperImpl extends DataBinderMapper {
    public DataBinderMapperImpl() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any layout other than the login one yields null; the login layout with no tag throws
        // RuntimeException, and one with a different tag throws IllegalArgumentException.
        if(layoutId == R.layout.activity_login) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if(!"layout/activity_login_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            } else {
                return new ActivityLoginBinding(component, view);
            }
        } else {
            return null;
        }
    }

    /**
     * Multi-view roots are not handled by this mapper, so this returns null for every input.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        if(tag == null) {
            return 0;
        } else {
            // The switch matches on the hash first, then equals confirms the exact string, since
            // another tag could share the hash; a failed equals falls through to default and
            // returns 0.
            switch(tag.hashCode()) {
                case -237232145:
                    if(tag.equals("layout/activity_login_0")) {
                        return R.layout.activity_login;
                    }
                default:
                    return 0;
            }
        }
    }

    public String convertBrIdToString(int id) {
        // IDs outside the table give null: 1 gives "loginModel", while 2 or -1 give null.
        return id >= 0 && id < InnerBrLookup.sKeys.length? InnerBrLookup.sKeys[id]:null;
    }

    private static class InnerBrLookup {
        /**
         * Positions must stay aligned with BR, with _all at 0 and loginModel at 1.
         */
        static String[] sKeys = new String[]{"_all", "loginModel"};

        private InnerBrLookup() {
        }
    }
}
