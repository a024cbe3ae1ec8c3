/*
 * Builds two vertical lists in the task hall, each with its own empty adapter, and fills both
 * asynchronously through one TaskListPresenter. The CPA list asks for kind "3" and parses its rows
 * as ZbTaskInfoData. The ASO list asks for kind "2" and parses its rows as AsoTaskInfoData. Each
 * successful reply replaces its adapter's data through setData, and taps go to a separate listener
 * type for each list.
 */
package com.yj.zbsdk.module.aso.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.adapter.ZB_TaskAllListAdapter;
import com.yj.zbsdk.data.ZbTaskInfoData;
import com.yj.zbsdk.data.aso_home.AsoTaskInfoData;
import com.yj.zbsdk.module.presenter.TaskListPresenter;

import java.util.ArrayList;

/** The task hall: the SDK server's crowdsourcing (CPA) tasks and its app-trial (ASO) tasks; a row opens its task. */
public class ZB_TaskHomeFragment extends Fragment {
    private final TaskListPresenter presenter = new TaskListPresenter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.zb_fragment_task_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        ZB_TaskAllListAdapter zb = list(view, R.id.mZbRecyclerView);
        zb.setTaskItemClickListener(new TaskHomeItemClickListener());
        // The adapter is attached to its list before the request goes out, so the reply's setData
        // has a view to fill whenever it arrives.
        presenter.loadTasks("3", ZbTaskInfoData[].class, zb::setData);
        ZB_TaskAllListAdapter aso = list(view, R.id.mAsoRecyclerView);
        aso.setTaskItemClickListener(new TaskHomeListItemClickListener());
        presenter.loadTasks("2", AsoTaskInfoData[].class, aso::setData);
    }

    /**
     * Creates an adapter over an empty list, attaches it with a linear layout manager to the
     * RecyclerView of this id, and returns it so the caller can add data and listeners.
     */
    private ZB_TaskAllListAdapter list(View view, int id) {
        ZB_TaskAllListAdapter adapter = new ZB_TaskAllListAdapter(requireContext(), new ArrayList<>());
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        return adapter;
    }
}
