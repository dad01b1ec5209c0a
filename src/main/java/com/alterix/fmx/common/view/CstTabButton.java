/*
 * Inflates its own layout and applies an optional top icon, label and text color from XML
 * attributes to the inner TextView. The button marks itself selected while it has focus, so
 * selector drawables and color lists follow focus. A StreamInfo can be stored as the view's tag
 * and read back later.
 */
package com.alterix.fmx.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bestv.fmgotablet.R;

import app.media.model.StreamInfo;

public class CstTabButton extends LinearLayout {


    public CstTabButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.cst_tab_button, this, true);

        TextView text = findViewById(R.id.text);

        // Any attribute missing from the XML leaves the value from the inflated layout in place.
        TypedArray typedValue = context.obtainStyledAttributes(attrs, R.styleable.CstTabButton);

        Drawable topDrawable = typedValue.getDrawable(2);

        if (topDrawable != null) {
            text.setCompoundDrawablesWithIntrinsicBounds(null,topDrawable,null,null);
        }

        CharSequence textData = typedValue.getText(1);

        if (textData != null) {
            text.setText(textData);
        }

        ColorStateList textColor = typedValue.getColorStateList(0);

        if(textColor != null) {
            text.setTextColor(textColor);
        }

        typedValue.recycle();

        setOnFocusChangeListener((v, hasFocus) -> {
            v.setSelected(hasFocus);
        });
    }

    public StreamInfo getTabInfo() {
        // Gives null if no tag was set, and throws ClassCastException if some other code stored a
        // tag of a different type.
        return (StreamInfo)getTag();
    }

    public void setTabInfo( StreamInfo info) {
        // A null info is ignored, so an earlier tag cannot be cleared through this method.
        if(info != null) {
            setTag(info);
        }
    }
}
