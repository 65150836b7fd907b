// Stand-in for a Material text field internal (renamed): only the members that the merged dispatchers call.
package inputfield;

import android.view.View;
import android.widget.EditText;

// The text field and end icon that an end icon's accessibility follows.
public class EndIconHelper {
    public EditText editText;
    public View endIconView;
}
