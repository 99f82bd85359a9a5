package com.a.a.f;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.a_2;

import java.util.List;

import tallator.stepcounter.cash.free.real.R;

/**
 * Stand-in for the option picker dialog (obfuscated b_2): a bottom dialog with a top bar
 * (id rv_topbar) holding cancel and confirm, over a single-choice list of the options, each shown
 * by its toString(). Confirm tells the listener the checked position and closes; cancel closes.
 */
public class b_2<T> {
    private static final int VISIBLE_ROWS = 5;
    private final a_2 options;
    private final Dialog dialog;
    private final ListView listView;

    public b_2(a_2 options) {
        this.options = options;
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout topBar = new RelativeLayout(options.context);
        topBar.setId(R.id.rv_topbar);
        final TextView cancel = button(options.cancelText, options.cancelColor);
        final TextView submit = button(options.submitText, options.submitColor);
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(-2, -2);
        left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(-2, -2);
        right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBar.addView(cancel, left);
        topBar.addView(submit, right);
        root.addView(topBar, new LinearLayout.LayoutParams(-1, -2));

        listView = new ListView(options.context);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setDivider(new ColorDrawable(options.dividerColor));
        listView.setDividerHeight(1);
        root.addView(listView, new LinearLayout.LayoutParams(-1, VISIBLE_ROWS * rowHeight()));

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            int position = listView.getCheckedItemPosition();
            if (position != AbsListView.INVALID_POSITION) {
                options.listener.a(position, 0, 0, v);
            }
            dialog.dismiss();
        });
        dialog.setContentView(root);
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.buttonTextSize);
        int padding = px(12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private int px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                options.context.getResources().getDisplayMetrics());
    }

    private int rowHeight() {
        return (int) (px(options.contentTextSize) * Math.max(1.2f, options.lineSpacing));
    }

    /** The view with this id in the dialog. */
    public View a(int id) {
        return dialog.findViewById(id);
    }

    /** The options to choose from. */
    public void a(List<T> items) {
        listView.setAdapter(new ArrayAdapter<T>(options.context, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
                view.setGravity(Gravity.CENTER);
                view.setMinHeight(rowHeight());
                return view;
            }
        });
    }

    /** Checks the option at this position and scrolls to it. */
    public void b(int position) {
        listView.setItemChecked(position, true);
        listView.setSelection(position);
    }

    public void d() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
