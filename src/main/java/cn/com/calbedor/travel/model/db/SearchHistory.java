package cn.com.calbedor.travel.model.db;

/**
 * Search history record made of a Long id, a keyword and the time it was searched (millis as text).
 */
public class SearchHistory {

    private Long id;
    private String keyword;
    private String timeStamp;

    public SearchHistory(Long id, String keyword, String timeStamp) {
        this.id = id;
        this.keyword = keyword;
        this.timeStamp = timeStamp;
    }

    public SearchHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
