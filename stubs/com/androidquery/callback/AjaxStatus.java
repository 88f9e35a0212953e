// Stand-in for AndroidQuery (com.androidquery), which no public registry serves: the status of an image
// load handed to BitmapAjaxCallback.callback; the GDT native ad renderer does not read it.
package com.androidquery.callback;

public class AjaxStatus {
}
