/*
 * Lists tokens by symbol with a circular icon, recycling rows through a ViewHolder stored in each
 * view's tag. Items and the image loader come from BaseListAdapter.
 */
package com.elvotec.topay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvotec.topay.R;
import com.elvotec.topay.bean.TokensAllEntity;
import com.elvotec.topay.net.URLConstant;

import java.util.List;

public class TokensOptAdapter extends BaseListAdapter<TokensAllEntity> {

    public TokensOptAdapter(Context context) {
        super(context);
    }

    public TokensOptAdapter(Context context, List<TokensAllEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A null parent means the root layout params of adapter_item_tokens_opt are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_tokens_opt, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TokensAllEntity bean = getItem(position);
        try {
            // Any failure while filling the row is swallowed and the row is returned as it stands.
            setDate(holder, bean);
        } catch (Exception e) {
        }
        return convertView;
    }

    public void setDate(ViewHolder holder, TokensAllEntity bean) {
        // A null symbol leaves the name text unchanged, which on a recycled row is the previous
        // token's symbol.
        if (bean.getSymbol() != null) {
            holder.tv_item_tokensopt_name.setText(bean.getSymbol());
        }
        // An id of -1 shows the bundled default drawable; any other id loads the icon from the URL
        // built by URLConstant.currencyIconUrl.
        if (bean.getId() == -1) {
            mGlideUtil.loadCircleResImage(R.drawable.ic_currency_default, holder.iv_item_tokensopt_ic);
        } else {
            mGlideUtil.loadCircleImage(URLConstant.currencyIconUrl(bean.getId()), holder.iv_item_tokensopt_ic);
        }

    }

    public class ViewHolder {
        @BindView(R.id.iv_item_tokensopt_ic)
        ImageView iv_item_tokensopt_ic;
        @BindView(R.id.tv_item_tokensopt_name)
        TextView tv_item_tokensopt_name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
