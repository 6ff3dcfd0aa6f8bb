/*
 * Builds one bottom-tab view for the main screen from the main_tab_content layout. Each tab pairs
 * an icon from the two drawable arrays with a title from the tabs string array resource. Only
 * position 0 is given the selected icon, so the first tab starts out highlighted.
 */
package com.elvotec.topay.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotec.topay.R;

public class DataGenerator {

    public static final int[] mTabSelect = {R.drawable.zichan_s, R.drawable.hangqing_s, R.drawable.jiaoyi_s, R.drawable.zixun_s, R.drawable.shezhi_s};
    public static final int[] mTabUnselected = {R.drawable.zichan, R.drawable.hangqing, R.drawable.jiaoyi, R.drawable.zixun, R.drawable.shezhi};
    public static final String[] mTabTitle = {"资产","行情","交易","资讯","设置"};
    public static View getTabView(Context context, int position) {
        // position must be a valid index into both drawable arrays (0 to 4) and into R.array.tabs,
        // or an ArrayIndexOutOfBoundsException is thrown; with a null parent, the root's layout
        // params apply only once the view is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.main_tab_content, null);
        ImageView tabIv = view.findViewById(R.id.main_tab_iv);
        if (position == 0) {
            tabIv.setImageResource(mTabSelect[position]);
        } else {
            tabIv.setImageResource(mTabUnselected[position]);
        }
        TextView tabTv = view.findViewById(R.id.main_tab_tv);
        tabTv.setText(context.getResources().getStringArray(R.array.tabs)[position]);
        return view;
    }
}
