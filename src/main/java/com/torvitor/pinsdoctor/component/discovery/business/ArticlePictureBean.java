package com.torvitor.pinsdoctor.component.discovery.business;

/**
 * A carousel picture of the article tab (api2/article/getArticlePicture): the article it opens, its title and image.
 */
public class ArticlePictureBean {
    private int id;
    private String title;
    private String image_src;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_src() {
        return image_src;
    }
}
