/*
 * Road book listing with an album, features, a hint and ways, plus a conversion of albums into
 * road book entries.
 */
package com.meldelix.roadbook.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoadBookResp implements Serializable {
    public AlbumModel album;
    public List<AlbumModel> albums;
    public List<RoadBookModel> features;
    public HintModel hint;
    public int typeid;
    public RoadBookModel way;
    public List<RoadBookModel> waylist;

    /**
     * Returns a new list, which is empty when albums is null or empty. Each album becomes a
     * RoadBookModel of type 10, copying title, subtitle, intro, prodid and waycnt, with cover
     * taken from coverresid.
     */
    public List<RoadBookModel> changeAlbumToRoadBook(){
        List<RoadBookModel> alist = new ArrayList<>();
        if(albums == null || albums.size() <= 0) return alist;
        for(AlbumModel item : albums){
            RoadBookModel ritem = new RoadBookModel();
            ritem.title = item.title;
            ritem.subtitle = item.subtitle;
            ritem.type = 10;
            ritem.intro = item.intro;
            ritem.prodid = item.prodid;
            ritem.cover = item.coverresid;
            ritem.waycnt = item.waycnt;
            // params holds extra album fields as JSON
            AlbumModel albumModel = new Gson().fromJson(item.params, AlbumModel.class);
            if(albumModel != null){
                ritem.tagicon = albumModel.tagicon;
                ritem.tripthumb = albumModel.tripthumb;
            }
            alist.add(ritem);
        }
        return  alist;
    }
}
