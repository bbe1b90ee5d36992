/*
 * Shows a titled list of grouped drop-down items and records the item the user picks. The
 * constructor stores the title, the groups and the initial selection. onCreate binds the views and
 * passes the groups and the current selection to AdvancedDropDownAdapter. A pick in the adapter
 * replaces selected and closes the dialog, while OK closes it unchanged, so callers read selected
 * after dismissal.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.jsonComponentsModels.DropDownGroup;
import com.taltenor.android.pa.rest.model.jsonComponentsModels.DropDownGroupItem;
import com.taltenor.android.pa.ui.utils.adapters.AdvancedDropDownAdapter;

import java.util.ArrayList;

/*
This class is for giving user ability to choose in hierarchy of data
 */
public class AdvancedDropDownDialog extends AlertDialog implements View.OnClickListener {
    String titleString;
    ArrayList<DropDownGroup> dropDownGroups;
    /**
     * Public so callers can read the result. It starts as the item passed in and stays that way if
     * the user only presses OK.
     */
    public DropDownGroupItem selected;
    private ImageView bgdImage;
    private RecyclerView listOfItems;
    private Button buttonOk;
    private TextView title;

    public AdvancedDropDownDialog(@NonNull Context context,
                                  String title,
                                  ArrayList<DropDownGroup> dropDownGroups,
                                  DropDownGroupItem selectedItem) {
        super(context);
        this.titleString = title;
        this.selected = selectedItem;
        this.dropDownGroups = dropDownGroups;
    }

    private void findViews() {
        bgdImage = (ImageView) findViewById(R.id.bgdImage);
        listOfItems = (RecyclerView) findViewById(R.id.listOfItems);
        title = (TextView) findViewById(R.id.title);
        buttonOk = (Button) findViewById(R.id.buttonOk);

        buttonOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == buttonOk) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advanced_drop_down);

        // Must follow setContentView, because the views are looked up in that layout.
        findViews();

        listOfItems.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listOfItems.setAdapter(new AdvancedDropDownAdapter(dropDownGroups, selected, new AdvancedDropDownAdapter.IAdvancedDropDownListInterface() {
            @Override
            public void onItemSelected(DropDownGroupItem selected) {
                // The callback writes through the outer instance because its parameter shadows the
                // selected field.
                AdvancedDropDownDialog.this.selected = selected;
                AdvancedDropDownDialog.this.dismiss();
            }
        }));
        title.setText(titleString);
    }
}
