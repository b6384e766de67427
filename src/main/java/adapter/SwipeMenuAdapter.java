/*
 * Binds rows from the list held by ListBaseAdapter into item_travel_manager views whose root is a
 * SwipeMenuView. Each bind fills the nationality name, photo count, people count and the cometime
 * prefix. It then sets the status icon, the submit button and whether swiping is enabled, all from
 * the item's status. Clicks on submit, delete, the row body and the photo statistics area go to
 * one onSwipeListener, along with the item's id.
 */
package adapter;

import Bean.LookXingChengDanDataList;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.seltanix.activity.silkstreetmember.R;

import view.SwipeMenuView;

public class SwipeMenuAdapter extends ListBaseAdapter<LookXingChengDanDataList> {

    public SwipeMenuAdapter(Context ctx, BitmapUtils bitmapUtils) {
        super(ctx, bitmapUtils);
    }

    /**
     * The single callback target. Submit and delete check it for null, but clicks on the row body
     * and on the statistics area do not, so it must be set before those can be tapped.
     */
    private onSwipeListener mOnSwipeListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_travel_manager;
    }

    /**
     * Replaces any earlier listener; all four callbacks go to the object given here.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        View contentView = holder.getView(R.id.lv_travel_manager_layout);
        RelativeLayout ryTongJi = holder.getView(R.id.rl_zhaopian_tongji);
        RelativeLayout ryKongZhi = holder.getView(R.id.ry_kongzhi);
        TextView tvTuanDuiRenShu = holder.getView(R.id.tv_tuandui_renshu);
        TextView diDaTime = holder.getView(R.id.tv_dida_time);
        TextView tvTuanHao = holder.getView(R.id.tv_tuanhao);
        TextView tvZhaoPianNumber = holder.getView(R.id.tv_zhaopian_number);
        TextView tvZhaoPianSum = holder.getView(R.id.tv_zhaopian_sum);
        ImageView ivTiJiaoTravel = holder.getView(R.id.iv_tijiao_travel);
        Button btnDelete = holder.getView(R.id.btnDelete);
        Button btnTiJiao = holder.getView(R.id.bt_tijiao);
        tvTuanHao.setText(getDataList().get(position).getNationalityname());
        // Adding the empty string turns the int into text; passing the int straight to setText
        // would make TextView treat it as a string resource id.
        tvZhaoPianNumber.setText(getDataList().get(position).getJurelationCount() + "");
        tvTuanDuiRenShu.setText(getDataList().get(position).getPeoplecount() + "");
        // Keeps the first 16 characters, so a value shaped yyyy-MM-dd HH:mm:ss shows down to the
        // minute. A shorter string throws StringIndexOutOfBoundsException and null throws
        // NullPointerException.
        diDaTime.setText(getDataList().get(position).getCometime().substring(0, 16) + "");
        // The photo total shows peoplecount, the same value placed in tv_tuandui_renshu.
        tvZhaoPianSum.setText(getDataList().get(position).getPeoplecount() + "");
        // Rows are recycled, so every branch sets the icon and the swipe state again, and ry_kongzhi
        // is shown again before status 40 hides it. Status 50 hides the submit button and disables swipe.
        ryKongZhi.setVisibility(View.VISIBLE);
        if (getDataList().get(position).getStatus() == 50) {
            ivTiJiaoTravel.setImageResource(R.drawable.tijiao);
            btnTiJiao.setVisibility(View.GONE);
            ((SwipeMenuView) holder.itemView).setIos(false).setSwipeEnable(false);
        } else if (getDataList().get(position).getStatus() == 60){
            ivTiJiaoTravel.setImageResource(R.drawable.caogao);
            btnTiJiao.setVisibility(View.VISIBLE);
            ((SwipeMenuView) holder.itemView).setIos(false).setSwipeEnable(true);
        }else if (getDataList().get(position).getStatus() == 40){
            ivTiJiaoTravel.setImageResource(R.drawable.zuofei);
            ryKongZhi.setVisibility(View.GONE);
            ((SwipeMenuView) holder.itemView).setIos(false).setSwipeEnable(false);
        }else{
            ivTiJiaoTravel.setImageResource(R.drawable.tijiao);
            btnTiJiao.setVisibility(View.GONE);
            ((SwipeMenuView) holder.itemView).setIos(false).setSwipeEnable(false);
        }
        // Listeners are rebuilt on every bind and read the list when clicked, so the id sent is
        // that of whatever item then sits at this position.
        btnTiJiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onTiJiao(getDataList().get(position).getId());
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onDel(getDataList().get(position).getId());
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick() called with: v = [" + v + "]");
                mOnSwipeListener.onDianJi(getDataList().get(position).getId(),getDataList().get(position).getStatus());
            }
        });
        ryTongJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick() called with: v = [" + v + "]");
                mOnSwipeListener.onZhaoPianManager(getDataList().get(position).getId());
            }
        });
    }

    /**
     * Each parameter is named pos, but the adapter passes the item's getId(), not its list
     * position; onDianJi also receives the item's status.
     */
    public interface onSwipeListener {
        void onDel(int pos);
        void onDianJi(int pos,int status);
        void onTiJiao(int pos);
        void onZhaoPianManager(int pos);
    }
}
