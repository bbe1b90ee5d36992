/*
 * Base RecyclerView holder whose setData(int) hook does nothing; adapters call it on bind, and
 * subclasses may override it to fill their views.
 */
package com.taltenor.android.pa.ui.utils.adapters.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class UniversalHolder extends RecyclerView.ViewHolder {

    public UniversalHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Filling view with data from adapter list **/
    public void setData(int position) {
    }
}
