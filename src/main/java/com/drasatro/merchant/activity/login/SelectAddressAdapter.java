/*
 * Renders the flat province/city list owned by SelectAddressActivity as an indented tree, reading
 * each row's level and expanded flag from its CityTreeElement. Rows are recycled through a
 * CityTreeHolder stored in the view tag. The two arrow bitmaps are decoded once in the constructor
 * and shared by all rows. The activity changes the list and calls notifyDataSetChanged; this
 * adapter only reads it.
 */
package com.drasatro.merchant.activity.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.CityTreeElement;

import java.util.List;

public class SelectAddressAdapter extends BaseAdapter
{

      private LayoutInflater inflater;
      /**
       * Holds the caller's list reference, so changes made by the activity appear here after
       * notifyDataSetChanged.
       */
      private List<CityTreeElement> elementList;
      private Bitmap collapseImg;
      private Bitmap expandImg;

      private static final int PROVINCE = 0;
      private static final int CITY = 1;
      private static final int COUNTRY = 2;

      public SelectAddressAdapter(Context context, List<CityTreeElement> elementList)
      {
            this.elementList = elementList;
            inflater = LayoutInflater.from(context);
            collapseImg = BitmapFactory.decodeResource(context.getResources(),R.drawable.collapse_img);
            expandImg = BitmapFactory.decodeResource(context.getResources(),R.drawable.expanded_img);
      }

      @Override
      public int getCount()
      {
            return elementList.size();
      }

      @Override
      public Object getItem(int position)
      {
            return elementList.get(position);
      }

      @Override
      public long getItemId(int position)
      {
            // The id is just the position, so a row's id shifts whenever rows above it are
            // inserted or removed.
            return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent)
      {
            CityTreeHolder holder;
            // Child views are looked up once per inflated view; recycled views get them back from
            // the tag.
            if (convertView==null)
            {
                  convertView = inflater.inflate(R.layout.item_select_address,null);
                  holder = new CityTreeHolder();
                  holder.expandedImg = (ImageView) convertView.findViewById(R.id.expandedImg);
                  holder.levelImg = (ImageView) convertView.findViewById(R.id.levelImg);
                  holder.nameValue = (TextView) convertView.findViewById(R.id.nameValue);
                  convertView.setTag(holder);
            }
            else
            {
                  holder = (CityTreeHolder) convertView.getTag();
            }

            CityTreeElement element = elementList.get(position);
            int level = element.getLevel();
            int isOpen = element.getIsOpen();

            // Left padding grows with depth to indent the row: level 0 gets 25 px, level 1 gets 50
            // px.
            holder.expandedImg.setPadding((level+1)*25,holder.expandedImg.getPaddingTop(),
                    0,holder.expandedImg.getPaddingBottom());
            holder.levelImg.setImageResource(getLevelImageResource(level, isOpen));
            holder.nameValue.setText(element.getName());

            if (element.getLevel()==PROVINCE)
            {
                  // Expanded value 1 means the children are hidden, so the collapsed arrow is
                  // shown; any other value shows the expanded arrow.
                  if(element.getExpanded() == 1)
                  {
                        holder.expandedImg.setImageBitmap(collapseImg);
                        holder.expandedImg.setVisibility(View.VISIBLE);
                  }
                  else
                  {
                        holder.expandedImg.setImageBitmap(expandImg);
                        holder.expandedImg.setVisibility(View.VISIBLE);
                  }
            }
            if(element.getLevel() == CITY)
            {
                  // INVISIBLE keeps the arrow's space, so city names stay aligned with their
                  // indentation.
                  holder.expandedImg.setVisibility(View.INVISIBLE);
            }
            return convertView;
      }

      /**
       * Level 0 gets the province image; level 1 and every other level get the city image. isOpen
       * does not affect the choice.
       */
      protected int getLevelImageResource(int level, int isOpen)
      {
            int imgId;
            switch(level)
            {
                  case PROVINCE:
                        imgId = (R.drawable.city_tree_province_img);
                        break;
                  case CITY:
                        imgId = (R.drawable.city_tree_city_img);
                        break;
                  default:
                        imgId = (R.drawable.city_tree_city_img);
            }
            return imgId;
      }


      /**
       * Caches a row's child views so getView avoids repeated findViewById calls.
       */
      public static class CityTreeHolder
      {
            public ImageView expandedImg;
            public ImageView levelImg;
            public TextView nameValue;
      }
}
