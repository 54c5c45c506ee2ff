/*
 * Binds a list of tweets to list-view rows, one row per tweet in the order given. The constructor
 * copies the tweets into its own list, and getView reads each tweet by position to fill a row,
 * reusing cached child views kept in a ViewHolder stored as the row's tag. Each row shows the
 * author's name and avatar, the text cut before its first link, retweet and favourite counts, a
 * reformatted date and the first attached media image. Tapping the media of a video tweet opens
 * VideoPlayActivity with the first MP4 URL. The context must be an Activity, because rows are
 * styled and the player is launched through that cast.
 */
package com.pellebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellebex.R;
import com.pellebex.VideoPlayActivity;
import com.pellebex.com.pellebex.utils.MehandiUtil;
import com.pellebex.twitterpost.TweetEntity;
import com.pellebex.twitterpost.Variant;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TweetsAdatper extends BaseAdapter {
    private Context mcontext;
    private LayoutInflater minflater;
    /**
     * The adapter's own copy of the tweets; the caller's list is copied in once, so later changes
     * to that list do not reach the adapter.
     */
    private List<TweetEntity> mTweets = new ArrayList<>();

    public TweetsAdatper(Context con, List<TweetEntity> tweets) {
        try {
            this.mcontext = con;
            // If copying or the inflater lookup throws, the exception is printed and not rethrown.
            mTweets.addAll(tweets);
            minflater = LayoutInflater.from(mcontext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mTweets.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the tweet; getView reads tweets from mTweets by index instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A row is inflated only when no recycled view is offered; its child views are found once
        // and cached in the tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = minflater.inflate(R.layout.tweet_item, null);


            holder.profileIcon = convertView.findViewById(R.id.profileicon);

            holder.picture = convertView
                    .findViewById(R.id.media_layout);
            holder.name = convertView.findViewById(R.id.name);
            holder.date = convertView
                    .findViewById(R.id.date);

            holder.favouriteCount = convertView
                    .findViewById(R.id.favouritecount);
            holder.retweetCount = convertView
                    .findViewById(R.id.retweetcount);

            holder.description = convertView.findViewById(R.id.description);
            holder.imgLayout = convertView.findViewById(R.id.imagelayout);

            holder.playicon = convertView.findViewById(R.id.playicon);
            convertView.setTag(holder);
            // Casts the context to Activity, so the adapter needs an Activity context or the first
            // new row throws ClassCastException.
            MehandiUtil.customFont((Activity) mcontext, convertView);
        } else {
            // A recycled row still shows its old tweet, so every view below is set on each bind,
            // including visibility in both branches.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mTweets.get(position).getUser().getName());
        Picasso.with(mcontext).load(mTweets.get(position).getUser().getProfileImageUrl()).into(holder.profileIcon);
        String description = mTweets.get(position).getText();
        if (description != null && description.contains("https")) {
            description = description.substring(0, description.indexOf("https"));
        }
        holder.description.setText(description);
        holder.retweetCount.setText("  " +  mTweets.get(position).getRetweetCount() );
        holder.favouriteCount.setText("  " + mTweets.get(position).getFavoriteCount());
        // formatDate returns null when parsing fails, and the date view then shows nothing.
        holder.date.setText(formatDate(mTweets.get(position).getCreatedAt()));
        // Only the first media entry is checked; with a URL it is loaded with the launcher icon as
        // placeholder and the image area is shown, otherwise the whole area is hidden.
        if(mTweets.get(position).getExtendedEntities() !=null && mTweets.get(position).getExtendedEntities().getMedia() !=null && mTweets.get(position).getExtendedEntities().getMedia().get(0) !=null && mTweets.get(position).getExtendedEntities().getMedia().get(0).getMediaUrl() !=null){
            Picasso.with(mcontext).load(mTweets.get(position).getExtendedEntities().getMedia().get(0).getMediaUrl()).placeholder(R.mipmap.ic_launcher).into(holder.picture);
            holder.picture.setVisibility(View.VISIBLE);
            holder.imgLayout.setVisibility(View.VISIBLE);
        }else {
            holder.imgLayout.setVisibility(View.GONE);
            holder.picture.setVisibility(View.GONE);
        }

        // The play icon appears only when the first media entry's type is "video", compared
        // without case.
        if(mTweets.get(position).getExtendedEntities() !=null && mTweets.get(position).getExtendedEntities().getMedia() !=null && mTweets.get(position).getExtendedEntities().getMedia().get(0) !=null  && mTweets.get(position).getExtendedEntities().getMedia().get(0).getType().equalsIgnoreCase("video")) {
            holder.playicon.setVisibility(View.VISIBLE);
        }else{
            holder.playicon.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind, so the captured position always matches the tweet
        // this recycled row now shows.
        holder.imgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTweets.get(position).getExtendedEntities() !=null && mTweets.get(position).getExtendedEntities().getMedia() !=null && mTweets.get(position).getExtendedEntities().getMedia().get(0) !=null && mTweets.get(position).getExtendedEntities().getMedia().get(0).getType().equalsIgnoreCase("video")){
                    List<Variant> videolist = mTweets.get(position).getExtendedEntities().getMedia().get(0).getVideoInfo().getVariants();
                    // If no variant has content type video/mp4, video_url stays empty and is still
                    // sent to the player.
                    String video_url ="";
                    // Pick the first MP4 variant
                    for(int i=0;i<videolist.size();i++){
                        if(videolist.get(i).getContentType().equalsIgnoreCase("video/mp4")){
                            video_url = videolist.get(i).getUrl();
                            break;
                        }

                    }
                    Intent videoIntent = new Intent(mcontext, VideoPlayActivity.class);
                    // The URL is passed under the extra key "data".
                    videoIntent.putExtra("data", video_url);
                    ((Activity) mcontext).startActivity(videoIntent);

                }
            }
        });

        return convertView;
    }

    /**
     * Parses Twitter's English day, month, time, zone and year layout and rewrites it as
     * day/month/year hours:minutes; null or unparsable input prints the error and returns null.
     */
    private String formatDate(String date) {
        try {
            // Twitter dates always use English day and month names
            SimpleDateFormat formatFrom = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.US);
            // Output uses the device's default locale and time zone, so month names and hours
            // follow device settings.
            SimpleDateFormat formatTo = new SimpleDateFormat("dd/MMM/yyyy HH:mm");
            date = formatTo.format(formatFrom.parse(date));
        }catch (Exception e){e.printStackTrace(); date = null;}
        return date;
    }

    /**
     * Nested class, so inside this adapter the name ViewHolder refers to it rather than the
     * package-level class.
     */
    class ViewHolder {
        TextView name;
        ImageView profileIcon;
        ImageView picture;
        TextView date;
        TextView favouriteCount;
        TextView retweetCount;
        TextView description;
        RelativeLayout  imgLayout;
        ImageView playicon;
    }
}
