/*
 * Binds each proof step to a row with its label and either a text box or an image. The step whose
 * id equals the shared inputStepId gets the box, and every other step gets the image. Typed text
 * is written back into the step's upContent, and an image click reaches the listener. The options
 * group of the shared layout is always hidden.
 */
package com.yj.zbsdk.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.imageloader.core.ImageLoader;
import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO;

import java.util.List;

/** The proof steps of an ASO task: the input step's text, the others' screenshots (click to pick). */
public class ZB_TaskValidateStepAdapter1 extends ZbBaseAdapter<TaskStepsDTO> {
    /** The id of the step that asks for typed text. */
    public static String inputStepId = "0";
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        <T> void onItemClick(T item, int pos);
    }

    public ZB_TaskValidateStepAdapter1(Context context, List<TaskStepsDTO> data) {
        super(context, data, R.layout.zb_item_validate_step);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(Holder holder, TaskStepsDTO dto, int position) {
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.tv_text)).setText("步骤" + dto.step + "：" + dto.text);
        EditText input = v.findViewById(R.id.et_answer);
        ImageView pic = v.findViewById(R.id.iv_pic);
        boolean isInput = inputStepId.equals(dto.id);
        input.setVisibility(isInput ? View.VISIBLE : View.GONE);
        pic.setVisibility(isInput ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.rg_options).setVisibility(View.GONE);
        // Removes the watcher a recycled view kept in its tag, so typing does not also update the
        // previous step.
        if (input.getTag() instanceof TextWatcher) input.removeTextChangedListener((TextWatcher) input.getTag());
        if (isInput) {
            input.setHint("请输入" + dto.content);
            // Set before the new watcher is attached, so binding itself does not rewrite
            // upContent.
            input.setText(dto.upContent);
            TextWatcher w = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    dto.upContent = s.toString();
                }
            };
            input.addTextChangedListener(w);
            input.setTag(w);
        } else {
            // Uses user_content when it is non-null, else the step's content.
            ImageLoader.getInstance().displayImage(dto.user_content != null ? dto.user_content : dto.content, pic);
            pic.setOnClickListener(x -> {
                // The listener receives the holder rather than the step, plus the current adapter
                // position.
                if (listener != null) listener.onItemClick(holder, holder.getAdapterPosition());
            });
        }
    }
}
