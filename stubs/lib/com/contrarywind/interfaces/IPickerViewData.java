// Stand-in for the wheelview library's IPickerViewData (not served here): an item that gives the text
// an options picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
