/*
 * Builds the rows of a conversation list, picking one of four row layouts for each item from
 * is_ask and Msgtype, and inflating a fresh view on every call. Voice rows work through static
 * maps keyed by item id, which hold the newest icon view and a MusicPlayer for each id. They also
 * share the static cur id and the playing flag, so a click can stop the current clip before
 * starting another. Image rows show a disk-cached picture at once, or download it on click, and
 * open ShowImgActivity once it is loaded. When type is 1, the time labels are hidden.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.FileCache;
import com.lanrelor.rubik.online.ImageDownLoader;
import com.lanrelor.rubik.online.MusicPlayer;
import com.lanrelor.rubik.online.activity.ShowImgActivity;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TalkListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount and getView read it directly.
     */
    private ArrayList<OnlineQustionDetailModel> dataList;

    private Context context;
    private ImageDownLoader asyncImageLoader;
    private FileCache fileCache;
    /**
     * Maps item id to the image address passed to the viewer; filled on a disk-cache hit or after
     * a successful download.
     */
    private Map<Integer,String> pic_list=new HashMap<Integer,String>();
    /**
     * Static, so shared by every instance of this adapter; keyed by item id.
     */
    public static Map<Integer, ImageView> button_list = new HashMap<Integer, ImageView>();
    public static Map<Integer, MusicPlayer> player_list = new HashMap<Integer, MusicPlayer>();
    /**
     * True while the clip for cur is playing; cleared on stop and on completion.
     */
    private boolean playing = false;
    /**
     * Id of the item whose clip is current, or -1 when none; static, so a new adapter resets it.
     */
    public static int cur = -1;
    private ImageView ib = null;
    /**
     * Animation running on the current voice icon; set to null on stop so the next start reads the
     * drawable again.
     */
    private AnimationDrawable ad;

    /**
     * When 1, every row's time label is hidden.
     */
    private int type;

    /**
     * Restarts the playing animation on the newest icon for id, because a freshly inflated row
     * shows its layout's default icon even while its clip plays.
     */
    public void voiceReplay(int id){

        if(playing) {
            if(cur != -1) {
                button_list.get(id).setImageResource(R.drawable.animation_list);
                startVoiceAnimatiom(button_list.get(id));
            }
        }

    }

    /**
     * ad is reused while it is still the given view's drawable. Otherwise the drawable is read
     * from the given view again.
     */
    private void startVoiceAnimatiom(ImageView imageView){
        if(ad == null || ad != imageView.getDrawable())
            ad = (AnimationDrawable) imageView.getDrawable();
        // The cast holds because every caller first sets R.drawable.animation_list on the view.
        ad.start();
    }


    public TalkListAdapter(Context context, ArrayList<OnlineQustionDetailModel> data,int type) {
        this.type=type;
        this.context = context;
        dataList = data;
        asyncImageLoader = new ImageDownLoader(context, "zyyy"+File.separator+"Cache"+File.separator);
        fileCache=new FileCache(context, "zyyy"+File.separator+"Cache"+File.separator);
        // cur is static, so resetting it here makes a new adapter start with no clip current.
        cur = -1;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if dataList changes order.
        return position;
    }

    /**
     * Plain text reply row: content and create_time only.
     */
    private View answerTextItem(OnlineQustionDetailModel item) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.list_item_talk_answer_text, null);
        TextView text1 = (TextView) convertView.findViewById(R.id.content);
        TextView text2 = (TextView) convertView.findViewById(R.id.time);
        text1.setText(item.content);
        text2.setText(item.create_time);
        return convertView;
    }

    private View answerVoiceItem(final OnlineQustionDetailModel item) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.list_item_talk_answer_voice, null);
        LinearLayout play = (LinearLayout) convertView.findViewById(R.id.play);
        TextView send_time= (TextView) convertView.findViewById(R.id.time);
        TextView voice_length= (TextView) convertView.findViewById(R.id.voice_length);
        send_time.setText(item.create_time);
        // For voice rows the length label is taken from content.
        voice_length.setText(item.content+"''");
        ib = (ImageView) convertView.findViewById(R.id.voice);
        // Each inflation replaces this id's view entry, so button_list always holds the newest
        // view. An existing player for this id is reused.
        button_list.put(item.id, ib);
        MusicPlayer player = player_list.get(item.id);
        if(player == null)
            player = new MusicPlayer();
        // The listener is set again on each inflation and acts on cur, not item.id: a completion
        // resets whichever clip is current to idle.
        player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// With cur at -1 there is no entry, so nothing is reset.
				if(player_list.get(cur) != null) {
                    player_list.get(cur).stop();
                    button_list.get(cur).setImageResource(R.drawable.ico_voice_3);
                    ad = null;
                    playing = false;
                    cur = -1;
                }
			}
		});
        // Stored after the listener is attached, so click handlers find this same player by id.
        player_list.put(item.id, player);

        // Rebinding the row of the clip that is playing restarts its animation on the new view.
        if(playing && item.id ==  cur)
            voiceReplay(item.id);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TalkListAdapter.class);

                // No clip is current: start this item, animate its icon and make it current.
                if(cur == -1) {//第一次播放：当前循环到的总是不是正在播放的
                    player_list.get(item.id).playUrl(item.file_address);
                    button_list.get(item.id).setImageResource(R.drawable.animation_list);
                    startVoiceAnimatiom(button_list.get(item.id));
                    cur = item.id;
                    playing = true;

                } else {
                    // Clicking the current item stops it if it is playing; otherwise it plays it
                    // again without changing cur.
                    if(cur == item.id) {//点的 当前播放的：停止或重播
                        if(playing) {
                            player_list.get(item.id).stop();
                            button_list.get(item.id).setImageResource(R.drawable.ico_voice_3);
                            ad = null;
                            playing = false;
                            cur = -1;
                        } else {
                                player_list.get(item.id).playUrl(item.file_address);
                                button_list.get(item.id).setImageResource(R.drawable.animation_list);
                                startVoiceAnimatiom(button_list.get(item.id));
                                playing = true;

                        }
                    } else {

                        // A different item while playing: stop the old player, set its icon back
                        // to idle, then start this one; playing stays true.
                        if(playing) {
                            if(player_list.get(cur)!=null) {
                                player_list.get(cur).stop();
                                button_list.get(cur).setImageResource(R.drawable.ico_voice_3);
                                ad = null;
                                cur = item.id;
                            }
                            player_list.get(item.id).playUrl(item.file_address);
                            button_list.get(item.id).setImageResource(R.drawable.animation_list);
                            startVoiceAnimatiom(button_list.get(item.id));

                        } else {
                            // A different item with nothing playing: make it current and start it.
                            cur = item.id;
                            player_list.get(item.id).playUrl(item.file_address);
                            button_list.get(item.id).setImageResource(R.drawable.animation_list);
                            startVoiceAnimatiom(button_list.get(item.id));
                            playing = true;
                        }

                    }
                }
            }
        });
        return convertView;
    }

    private View askTextItem(OnlineQustionDetailModel item) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.list_item_talk_ask_text, null);
        TextView text1 = (TextView) convertView.findViewById(R.id.content);
        TextView text2 = (TextView) convertView.findViewById(R.id.time);
        text1.setText(item.content);
        text2.setText(item.create_time);
        return convertView;
    }

    /**
     * A disk-cache hit shows the image right away and sets load_img, so the first click opens the
     * viewer rather than downloading.
     */
    private View askImageItem(final OnlineQustionDetailModel item) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.list_item_talk_ask_img, null);
        TextView text2 = (TextView) convertView.findViewById(R.id.time);
        text2.setText(item.create_time);

        if(type ==1){
            text2.setVisibility(View.GONE);
        }
        final ImageView show_img= (ImageView) convertView.findViewById(R.id.show_img);
        // A non-null result means the address is already cached on disk.
        if(fileCache.loadIamgeFromDisk(item.file_address)!=null){
            show_img.setBackground(null);
            show_img.setImageDrawable(fileCache.loadIamgeFromDisk(item.file_address));
            pic_list.put(item.id,item.file_address);
            item.load_img=true;
        }
        show_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TalkListAdapter.class);

                // Only Msgtype "00" or "01" reacts to a click; other types ignore it.
                if("01".equals(item.Msgtype)||"00".equals(item.Msgtype)) {//图片
                    if(item.load_img) {
                        Intent intent=new Intent(context,ShowImgActivity.class);
                        intent.putExtra("url",pic_list.get(item.id));
                        context.startActivity(intent);
                    }else {


                        asyncImageLoader.loadDrawable(item.file_address,
                                new ImageDownLoader.ImageCallback(){

                                    @Override
                                    public void imageLoaded(Drawable imageDrawable,
                                                            String imageUrl) {
                                        // A null drawable leaves load_img false, so the next click
                                        // tries the download again.
                                        if(show_img != null) {
                                            if(imageDrawable != null) {
                                                show_img.setImageDrawable(imageDrawable);
                                                pic_list.put(item.id, imageUrl);
                                                item.load_img = true;
                                            }
                                        }
                                    }

                                });
                    }

                }
            }
        });

        // Msgtype "02" and "03" replace the picture with fixed drawables.
        if("02".equals(item.Msgtype)){
            if(show_img!=null)
                show_img.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_talk_exzemin));
        }else if("03".equals(item.Msgtype)){
            if(show_img!=null)
                show_img.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_talk_check));

        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OnlineQustionDetailModel item = dataList.get(position);
        View view =null;
        // is_ask "2" gives ask rows, where only Msgtype "01" uses the image layout. Any other
        // is_ask gives answer rows, where only "05" uses the voice layout. For example, is_ask "2"
        // with Msgtype "01" goes to askImageItem, and is_ask "1" with "05" goes to
        // answerVoiceItem.
        if("2".equals(item.is_ask)) {

            if ("01".equals(item.Msgtype))
                view = askImageItem(item);
            else
                view = askTextItem(item);
        } else {
            if("05".equals(item.Msgtype))
                view = answerVoiceItem(item);
            else
                view = answerTextItem(item);
        }
        // All four row layouts contain R.id.time; image rows already hid theirs, and hiding it
        // again has no further effect.
        if(type ==1) {
            view.findViewById(R.id.time).setVisibility(View.GONE);
        }

        return view;
    }
}
