// Stand-in for Google Play in-app billing: a failed store call.
package com.android.util;

public class IabException extends Exception {
}
