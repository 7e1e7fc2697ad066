// Stand-in for the FJMtSortButton library (fj.mtsortbutton.lib), written for this app: fills a page
// of a SoreButton once it is inflated.
package fj.mtsortbutton.lib.Interface;

import android.view.View;

public interface ViewControl {
    void setView(View view, int type);
}
