// Stand-in for iFlytek's speech SDK (MSC): the dictation dialog, only named as a field type.
package com.iflytek.cloud.ui;

public class RecognizerDialog {
}
