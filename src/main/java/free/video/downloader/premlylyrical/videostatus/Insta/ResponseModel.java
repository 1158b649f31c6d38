package free.video.downloader.premlylyrical.videostatus.Insta;

import c.i.e.v.c_2;

import java.io.Serializable;

/**
 * Serializing this also serializes graphql, so Graphql must be Serializable.
 */
public class ResponseModel implements Serializable {

    @c_2("graphql")
    public Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }

    public void setGraphql(Graphql graphql) {
        this.graphql = graphql;
    }

}
