/*
 * Shows problem texts as checkboxes and records each row's checked state in a map keyed by
 * position, which callers read through getMap. At most three problems can be selected; a fourth
 * check is undone with a short toast.
 */
package com.zentalor.qiming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.zentalor.qiming.R;
import com.zentalor.qiming.base.BaseListAdapter;

import java.util.HashMap;
import java.util.Map;

public class TenProblemAdapter extends BaseListAdapter {

    /**
     * Raw map from Integer position to Boolean checked state; it outlives row recycling, unlike
     * the checkboxes.
     */
    private Map map = new HashMap();

    public TenProblemAdapter(Context context) {
        super(context);
    }

    public Map getMap(){
        return map;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.ten_problem_listview_item, null);
        }
        // Every position starts unchecked, so the Boolean cast before setChecked never meets a
        // missing entry.
        if(!map.containsKey(position)){
            map.put(position,false);
        }

        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.rbTp1);
        checkBox.setText((String) listData.get(position));

        //record check state of this position
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                map.put(position, isChecked);

            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler runs after the toggle has been recorded, so the count includes
                // the new check: with three already checked, a fourth makes the count 4 and is
                // undone.
                int count     = 0;
                //count selected problems
                for (int i = 0; i < map.size(); i++)
                    if (map.get(i) != null && (Boolean) map.get(i)) {
                        count++;
                    }

                //at most three problems may be selected; undo this check otherwise
                if (count > 3) {
                    Toast.makeText(context, "最多选择三个问题", Toast.LENGTH_SHORT).show();
                    map.put(position, false);
                    checkBox.setChecked(false);
                }
            }
        });

        checkBox.setChecked((Boolean) map.get(position));

        return convertView;
    }

}
