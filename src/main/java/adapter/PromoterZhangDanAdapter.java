/*
 * Supplies promoter ledger rows built from PromoterZhangDan entries to an AdapterView. It recycles
 * item_promoter_home views, keeping in each view's tag a ViewHolder that ViewUtils fills. For each
 * position it loads the logo from the upload base plus logopath, shows shopcode as the name and
 * toggles the origin label. It also prints the record date and a signed two-decimal amount.
 */
package adapter;

import Bean.PromoterZhangDan;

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

public class PromoterZhangDanAdapter extends BaseAdapter {

    private List<PromoterZhangDan> list;
    private Context context;
    private BitmapUtils bitmapUtils;

    public PromoterZhangDanAdapter(List<PromoterZhangDan> list, Context context, BitmapUtils bitmapUtils) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with attachToRoot false gives the row the parent's layout params without
            // adding it; the list attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_promoter_home, parent, false);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PromoterZhangDan zhangDan = list.get(position);

        bitmapUtils.display(holder.ivImg, "http://www.market.example/ctower-upload" + zhangDan.getLogopath());

        // equals is called on shopcode, so a null value throws NullPointerException. An empty
        // string hides the origin label and a non-empty one shows it; both branches show shopcode
        // as the name.
        if (zhangDan.getShopcode().equals("")) {
            holder.tvNameLaiZi.setVisibility(View.GONE);
            holder.tvName.setText(zhangDan.getShopcode());
            System.out.println("123==" + zhangDan.getShopcode());
        } else {
            holder.tvNameLaiZi.setVisibility(View.VISIBLE);
            holder.tvName.setText(zhangDan.getShopcode());
            System.out.println("123==" + zhangDan.getShopcode());
        }

        holder.tvTime.setText(zhangDan.getRecorddate());
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (zhangDan.getType() == 20) {
            // amount is a String parsed by BigDecimal, so "7" shows as " - 7.00" for type 20.
            // Non-numeric text throws NumberFormatException, and types other than 10 and 20 leave
            // the text unset.
            holder.tvMoney.setText(" - " + decimalFormat.format(new BigDecimal(zhangDan.getAmount())));
        } else if (zhangDan.getType() == 10) {
            holder.tvMoney.setText(" + " + decimalFormat.format(new BigDecimal(zhangDan.getAmount())));
        }
        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.iv_promoter_head)
        ImageView ivImg;

        @ViewInject(R.id.promoter_home_money)
        TextView tvMoney;

        @ViewInject(R.id.promoter_home_name)
        TextView tvName;

        @ViewInject(R.id.promoter_home_laizi)
        TextView tvNameLaiZi;

        @ViewInject(R.id.promoter_home_time)
        TextView tvTime;


    }
}
