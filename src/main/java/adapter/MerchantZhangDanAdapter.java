/*
 * Supplies merchant ledger rows to an AdapterView. getView inflates item_merchant_home once per
 * recycled view, binds a ViewHolder through ViewUtils and keeps it in the view's tag. It then
 * fills the logo, name, origin label, record time and a signed amount from the entry at that
 * position. The list is held by the same reference that was passed in, so changes to it show once
 * the caller notifies the adapter.
 */
package adapter;

import Bean.MerchantZhangDan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.seltanix.activity.silkstreetmember.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class MerchantZhangDanAdapter extends BaseAdapter {

    private List<MerchantZhangDan> list;
    private Context context;
    private BitmapUtils bitmapUtils;

    public MerchantZhangDanAdapter(List<MerchantZhangDan> list, Context context, BitmapUtils bitmapUtils) {
        this.list = list;
        this.context = context;
        this.bitmapUtils = bitmapUtils;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row: inflate one, let ViewUtils fill the
        // @ViewInject fields and store the holder in the tag. Otherwise the stored holder is
        // reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_home, parent, false);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MerchantZhangDan zhangDan = list.get(position);

        bitmapUtils.display(holder.ivImg, "http://www.market.example/ctower-upload" + zhangDan.getLogopath());


        holder.tvName.setText(zhangDan.getToname());


        // Codes 10, 20, 30 and 40 map to the four origin labels; for any other code the label is
        // not set, so a recycled row keeps its previous text.
        if (zhangDan.getUserorigin() == 10) {
            holder.tvNameType.setText("来自导游");
        } else if (zhangDan.getUserorigin() == 20) {
            holder.tvNameType.setText("来自商户");
        } else if (zhangDan.getUserorigin() == 30) {
            holder.tvNameType.setText("来自推广员");
        } else if (zhangDan.getUserorigin() == 40) {
            holder.tvNameType.setText("来自会员");
        }

        // The "0.00" pattern always prints two decimals and at least one integer digit, so 12.5
        // shows as 12.50.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        holder.tvTime.setText(zhangDan.getRecorddate());

        // Type 20 prefixes " - " and type 10 prefixes " + "; other types leave the money text
        // unset.
        if (zhangDan.getType() == 20) {
            holder.tvMoney.setText(" - " + decimalFormat.format(new BigDecimal(zhangDan.getTotalfee())));
        } else if (zhangDan.getType() == 10) {
            holder.tvMoney.setText(" + " + decimalFormat.format(new BigDecimal(zhangDan.getTotalfee())));
        }
        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.iv_merchant_head)
        ImageView ivImg;

        @ViewInject(R.id.merchant_home_money)
        TextView tvMoney;

        @ViewInject(R.id.merchant_home_name)
        TextView tvName;

        @ViewInject(R.id.merchant_home_time)
        TextView tvTime;

        @ViewInject(R.id.merchant_home_name_type)
        TextView tvNameType;

    }
}
