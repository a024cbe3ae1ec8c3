/*
 * Lists the user's collected tasks in one vertical list. The adapter is created with the activity,
 * so initView only attaches it and its tap listener. onResume asks TaskListPresenter for the
 * collected tasks as ZbTaskInfoData rows every time the screen comes back.
 */
package com.yj.zbsdk.module.zb;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.adapter.ZB_MyCollectTaskAdapter;
import com.yj.zbsdk.core.base.BaseActivity;
import com.yj.zbsdk.data.ZbTaskInfoData;
import com.yj.zbsdk.module.presenter.TaskListPresenter;

import java.util.ArrayList;

/** The tasks the user collected (the ASO screen's 收藏); a row opens its task. */
public class ZB_MyCollectTaskActivity extends BaseActivity {
    private final ZB_MyCollectTaskAdapter adapter = new ZB_MyCollectTaskAdapter(this, new ArrayList<>());

    @Override
    public int getLayoutId() {
        return R.layout.zb_activity_my_collect;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.mRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new TaskItemClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means collections changed while another screen was on top show
        // up on return; each reply replaces the adapter data.
        new TaskListPresenter().loadCollected(ZbTaskInfoData[].class, adapter::setData);
    }
}
