/*
 * Groups three text views and one image view for a list row.
 */
package com.pellebex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView textView, time, desc;
    ImageView imageView;
}
