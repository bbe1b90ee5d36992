/*
 * An AlertDialog that stores, at construction, a map from string keys to string lists and a choice
 * listener. onCreate creates a RecyclerView, sets a fixed title and message, and adds a positive
 * button labeled "U redu".
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class AdvancedMultiChoiceDialog extends AlertDialog {
    HashMap<String, ArrayList<String>> map;
    IAdvancedChoiceListener listener;
    RecyclerView recyclerView;


    public AdvancedMultiChoiceDialog(@NonNull Context context, HashMap<String, ArrayList<String>> map, IAdvancedChoiceListener listener) {
        super(context);
        this.map = map;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(getContext());


        setMessage("Test test");
        setTitle("Title");


        setButton(AlertDialog.BUTTON_POSITIVE, "U redu", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Reports zero items, so RecyclerView never calls its create or bind methods.
     */
    class AdvancedMultiChoiceAdapter extends RecyclerView.Adapter<UniversalHolder> {


        @Override
        public UniversalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull UniversalHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    /**
     * Implemented by callers to receive an accepted key with a boolean array, or a discard notice.
     */
    public interface IAdvancedChoiceListener {
        void onChoiceAccepted(String key, boolean[] gps);

        void onDiscard();
    }
}
