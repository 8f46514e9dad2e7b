package com.sytatec.worddistinguish.viewmodel;

// A row of word_data: a saved file's name, its text and a copy of its picture.
public class WordDataBean {
    private long id;
    private String name;
    private String content;
    private String imagePath;
    private String time = String.valueOf(System.currentTimeMillis());

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
