/*
 * Shows the user's tasks of some kinds in a pull-to-refresh list. onViewCreated builds the adapter
 * through createAdapter, attaches it and calls reload. reload starts the refresh animation and
 * asks the presenter for the tasks of kinds(); the reply replaces the adapter data and ends the
 * refresh. Subclasses change the rows and the query by overriding createAdapter and kinds.
 */
package com.yj.zbsdk.module.zb;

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
import com.yj.zbsdk.adapter.ZB_MyTaskListAdapter;
import com.yj.zbsdk.core.smartrefresh.SmartRefreshLayout;
import com.yj.zbsdk.module.presenter.ZB_MyOrderReceivingPresenter;

import java.util.ArrayList;

/** My orders: the user's zb and aso tasks. */
public class ZB_MyOrderReceivingFragment extends Fragment {
    private ZB_MyOrderReceivingPresenter presenter;
    private ZB_MyTaskListAdapter adapter;

    /**
     * Created on first use because requireContext works only while the fragment is attached.
     */
    public ZB_MyOrderReceivingPresenter getPresenter() {
        if (presenter == null) presenter = new ZB_MyOrderReceivingPresenter(requireContext());
        return presenter;
    }

    protected ZB_MyTaskListAdapter createAdapter() {
        ZB_MyTaskListAdapter a = new ZB_MyTaskListAdapter(requireContext(), new ArrayList<>());
        // The listener is given both the adapter and this fragment.
        a.setOnItemClickListener(new MyOrderReceivingItemClickListener(a, this));
        return a;
    }

    /** The task kinds listed here. */
    protected String kinds() {
        return "1,2";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        return inflater.inflate(R.layout.zb_fragment_my_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        adapter = createAdapter();
        RecyclerView list = view.findViewById(R.id.mRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // The refresh layout is passed in so reload can start and end its animation.
        reload(view.findViewById(R.id.mRefreshLayout));
    }

    /**
     * Must run after onViewCreated has set adapter, or the reply's setData meets a null field.
     * finishRefresh runs only inside the success callback, so it is reached only when the
     * presenter delivers a list.
     */
    public void reload(SmartRefreshLayout layout) {
        layout.autoRefresh();
        getPresenter().loadTasks(kinds(), tasks -> {
            adapter.setData(tasks);
            layout.finishRefresh();
        });
    }
}
