/*
 * Shows the domains in a two-column grid backed by one list that initData fills from the server. A
 * tap marks only that domain as selected and posts a RefreshViewEvent with its id and "0" on the
 * default EventBus for any subscribed page. The screen then finishes with a fade.
 */
package com.quaratra.planet.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaratra.planet.R;
import com.quaratra.planet.base.BaseActivity;
import com.quaratra.planet.base.http.HttpListBeanCallback;
import com.quaratra.planet.base.http.HttpUtils;
import com.quaratra.planet.entity.BaseListEntity;
import com.quaratra.planet.entity.ChooesPlentEntity;
import com.quaratra.planet.event.RefreshViewEvent;
import com.quaratra.planet.ui.adapter.PlanetItemAdapter;
import com.quaratra.praise.common_util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/** The star domains to visit: choosing one sends the home there and closes. */
public class ChoosePlanetActivity extends BaseActivity {
    /**
     * Starts empty so the adapter has a list before the answer arrives. The answer replaces this
     * reference, and choose reads from it, so it must stay the list the adapter shows.
     */
    private List<ChooesPlentEntity> domains = new ArrayList<>();
    private PlanetItemAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_planet;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_close).setOnClickListener(view -> finish());
        RecyclerView list = findViewById(R.id.rv_planet_list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new PlanetItemAdapter(this, domains);
        adapter.setOnItemClickListener((view, position) -> choose(position));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        HttpUtils.getStarDomainList(new HttpListBeanCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // On a non-200 answer only the message is shown, and the grid keeps whatever it
                // held.
                if (code != 200) {
                    ToastUtils.showToast(ChoosePlanetActivity.this, msg);
                    return;
                }
                BaseListEntity<ChooesPlentEntity> entity = new Gson().fromJson(data,
                        new TypeToken<BaseListEntity<ChooesPlentEntity>>() {}.getType());
                domains = entity.getData();
                adapter.setData(domains);
            }
        });
    }

    private void choose(int position) {
        // A negative position is dropped before it can index the list.
        if (position < 0) return;
        // Clearing every flag first leaves exactly one domain selected, the tapped one.
        for (ChooesPlentEntity domain : domains) domain.isSelected = false;
        domains.get(position).isSelected = true;
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new RefreshViewEvent(domains.get(position).starDomainId, "0"));
        finish();
    }

    /**
     * Overriding finish gives both the close button and a choice the fade instead of the default
     * transition; overridePendingTransition must follow super.finish to apply.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
