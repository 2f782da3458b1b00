/*
 * Contract the host activity must implement; fragments forward a Uri through it.
 */
package com.dormelia.tv.fragment;

import android.net.Uri;

public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
