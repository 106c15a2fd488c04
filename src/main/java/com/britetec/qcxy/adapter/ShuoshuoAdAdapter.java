/*
 * Supplies rows of notices to a list view: each row shows the first label of a notice as a tag and
 * its title, with a divider under every row but the last. Tapping a row opens
 * PlaygroundDetailActivity for that notice's id. ShuoshuoAdapter's header passes its notice list
 * here by reference, so the rows reflect whatever that list holds when getView runs.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetec.qcxy.R;
import com.britetec.qcxy.model.bean.SsNotice;
import com.britetec.qcxy_old.activity.PlaygroundDetailActivity;

import java.util.List;

public class ShuoshuoAdAdapter extends BaseAdapter {

    private List<SsNotice> mNoticeList;
    private Context mContext;

    public ShuoshuoAdAdapter(Context context, List<SsNotice> list) {
        mNoticeList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the header shows no rows rather than throwing.
        return mNoticeList == null ? 0 : mNoticeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNoticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so no state from an
        // earlier row carries over.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_view_playground_header_item, parent, false);
        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
        TextView textTag = (TextView) itemView.findViewById(R.id.item_playground_header_tag);
        TextView textTitle = (TextView) itemView.findViewById(R.id.item_playground_header_title);
        View divider_line=itemView.findViewById(R.id.view_divider_line);

        final SsNotice notice =  mNoticeList.get(position);

        // Only the first label is shown. With no labels the tag becomes INVISIBLE, which keeps its
        // space in the row, unlike GONE.
        if(notice.getLabels() !=null&&notice.getLabels().size()>0){
            textTag.setText(notice.getLabels().get(0).getName());
            textTag.setVisibility(View.VISIBLE);
        }else{
            textTag.setVisibility(View.INVISIBLE);
        }

        textTitle.setText(notice.getTitle());

        //设置显示分隔线的位置
        if (position == mNoticeList.size() - 1){
            // For three notices, rows 0 and 1 keep the divider and row 2 hides it.
            divider_line.setVisibility(View.GONE);
        }else{
            divider_line.setVisibility(View.VISIBLE);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, PlaygroundDetailActivity.class);
                // Only the id is passed here, while post rows in ShuoshuoAdapter also pass
                // isAuthentication to the same screen.
                intent.putExtra("id", notice.getId());
                mContext.startActivity(intent);
            }
        });
        return itemView;
    }

}
