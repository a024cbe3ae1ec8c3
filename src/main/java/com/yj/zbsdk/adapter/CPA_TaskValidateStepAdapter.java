/*
 * Binds each question of a task to one row that shows a text box, a radio group of options or an
 * image, chosen by the row's type. What the user enters is written back into the row's answer
 * field. Inputs are enabled only when the status captured at the last setData is "2". Views are
 * recycled, so each bind first detaches the listeners the previous item left behind.
 */
package com.yj.zbsdk.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.imageloader.core.ImageLoader;
import com.yj.zbsdk.data.cpa_taskdetails.TaskValidateSteps;

import java.util.List;

/**
 * The questions and proofs of a CPA task: typed answers and verification texts, a choice among
 * options, or a screenshot (click to pick). Answers can be given while the task is doing ("2"):
 * the step status set when the rows were given, so each screen's rows follow their own task.
 */
public class CPA_TaskValidateStepAdapter extends ZbBaseAdapter<TaskValidateSteps> {
    /**
     * Types 1 and 3 get the text box and 2 gets the radio group, while 4 and any other value get
     * the image.
     */
    public static final int TYPE_INPUT_ANSWER = 1;
    public static final int TYPE_SELECT_ANSWER = 2;
    public static final int TYPE_INPUT_VERIFY = 3;
    public static final int TYPE_SCREENSHOT = 4;
    /**
     * Shared by all instances and read only when setData runs.
     */
    private static String stepStatus = "1";
    /**
     * Snapshot of stepStatus taken by setData; it stays "1" for a list given only through the
     * constructor.
     */
    private String rowsStatus = "1";
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        <T> void onItemClick(T t, int position);
    }

    public CPA_TaskValidateStepAdapter(Context context, List<TaskValidateSteps> data) {
        super(context, data, R.layout.zb_item_validate_step);
    }

    public static void setStepStatus(String status) {
        stepStatus = status;
    }

    @Override
    public void setData(List<? extends TaskValidateSteps> list) {
        rowsStatus = stepStatus;
        super.setData(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(Holder holder, TaskValidateSteps item, int position) {
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.tv_text)).setText((position + 1) + ". " + item.text);
        EditText input = v.findViewById(R.id.et_answer);
        RadioGroup options = v.findViewById(R.id.rg_options);
        ImageView pic = v.findViewById(R.id.iv_pic);
        boolean typed = item.type == TYPE_INPUT_ANSWER || item.type == TYPE_INPUT_VERIFY;
        input.setVisibility(typed ? View.VISIBLE : View.GONE);
        options.setVisibility(item.type == TYPE_SELECT_ANSWER ? View.VISIBLE : View.GONE);
        pic.setVisibility(typed || item.type == TYPE_SELECT_ANSWER ? View.GONE : View.VISIBLE);
        boolean doing = "2".equals(rowsStatus);
        // The previous watcher is kept in the view's tag, and without removing it, editing a
        // recycled row would also overwrite the earlier item's answer.
        if (input.getTag() instanceof TextWatcher) input.removeTextChangedListener((TextWatcher) input.getTag());
        if (typed) {
            input.setEnabled(doing);
            // setText runs while no watcher is attached, so binding does not write the answer
            // back.
            input.setText(item.answer);
            TextWatcher w = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.answer = s.toString();
                }
            };
            input.addTextChangedListener(w);
            input.setTag(w);
        } else if (item.type == TYPE_SELECT_ANSWER) {
            // The listener is cleared before rebuilding so the setChecked calls below do not write
            // into the previous item's answer.
            options.setOnCheckedChangeListener(null);
            options.removeAllViews();
            // item.options must be non-null for a select row. If two options equal the answer, the
            // later one ends up checked, because the group keeps only one button checked.
            for (String option : item.options) {
                RadioButton b = new RadioButton(context);
                b.setText(option);
                b.setEnabled(doing);
                options.addView(b);
                b.setChecked(option.equals(item.answer));
            }
            options.setOnCheckedChangeListener((g, id) -> {
                RadioButton b = g.findViewById(id);
                if (b != null) item.answer = b.getText().toString();
            });
        } else {
            // Shows user_content when it is non-null, else img.
            ImageLoader.getInstance().displayImage(item.user_content != null ? item.user_content : item.img, pic);
            pic.setOnClickListener(x -> {
                // Passes the item and its current adapter position, which can differ from the
                // bound position after the list changes.
                if (listener != null) listener.onItemClick(item, holder.getAdapterPosition());
            });
        }
    }
}
