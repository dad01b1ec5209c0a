/*
 * Represents one node of a navigation tree read by Gson, linked to its parent through parentId and
 * to its children through id strings rather than nested nodes. equals, hashCode and toString all
 * cover the same twelve fields. Two nodes parsed from identical JSON with a non-null id therefore
 * compare equal and hash alike.
 */
package tv.content.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;

public final class NavigationNode {

    @SerializedName("title")                public String title;
    @SerializedName("id")                   public String nodeId;
    /**
     * Holds child ids only, not child objects, so each child must be resolved by id.
     */
    @SerializedName("children")             public List<String> children;
    @SerializedName("isRoot")               public boolean root;
    /**
     * Separate from title because Gson matches keys case-sensitively.
     */
    @SerializedName("Title")                public String localizedTitle;
    @SerializedName("PromoImages")          public List<String> promoImages;
    @SerializedName("PrivateMetadata")      public String privateMetadata;
    @SerializedName("BarkerChannelRef")     public String barkerChannelRef;
    @SerializedName("RecommendationQuery")  public String recommendationQuery;
    @SerializedName("NodeLayoutInfo")       public String nodeLayoutInfo;
    @SerializedName("parent")               public String parentId;
    @SerializedName("nodeOrder")            public int nodeOrder;

    /**
     * Primitives are checked first, then the reference fields; lists compare element by element in
     * order, so the same children listed in another order make the nodes unequal.
     */
    @Override
    public boolean equals(Object o) {

        // Identity short-cut: the same instance is equal without touching any field, so even a
        // null nodeId does not throw on this path.
        if (this == o) return true;

        // nodeId is compared with a direct equals call, so a node with a null id throws here,
        // while the other fields go through Intrinsics.areEqual.
        return (o != null && getClass() == o.getClass()) && (((NavigationNode)o).root == root && ((NavigationNode)o).nodeOrder == nodeOrder && Intrinsics.areEqual(title, ((NavigationNode)o).title) && nodeId.equals(((NavigationNode)o).nodeId) && Intrinsics.areEqual(children, ((NavigationNode)o).children) && Intrinsics.areEqual(localizedTitle, ((NavigationNode)o).localizedTitle) && Intrinsics.areEqual(promoImages, ((NavigationNode)o).promoImages) && Intrinsics.areEqual(privateMetadata, ((NavigationNode)o).privateMetadata) && Intrinsics.areEqual(barkerChannelRef, ((NavigationNode)o).barkerChannelRef) && Intrinsics.areEqual(recommendationQuery, ((NavigationNode)o).recommendationQuery) && Intrinsics.areEqual(nodeLayoutInfo, ((NavigationNode)o).nodeLayoutInfo) && Intrinsics.areEqual(parentId, ((NavigationNode)o).parentId));
    }

    @Override
    public int hashCode() {

        // Arrays.hashCode boxes root and nodeOrder and counts null entries as zero, so a null
        // nodeId is tolerated here; since the same twelve fields feed equals, equal nodes always
        // produce equal hashes.
        return Arrays.hashCode(new Object[] { title, nodeId, children, root, localizedTitle, promoImages, privateMetadata, barkerChannelRef, recommendationQuery, nodeLayoutInfo, parentId, nodeOrder });
    }

    @Override
    public String toString() {

        // Builds a one-line dump in declaration order; a null string prints as the text null
        // inside the quotes, e.g. title='null'.
        StringBuilder sb = new StringBuilder("Node{title='");

        sb.append(title)
                .append('\'');
        sb.append(", id='")
                .append(nodeId)
                .append('\'');
        // Lists print through their own toString, e.g. children=[a, b].
        sb.append(", children=")
                .append(children);
        sb.append(", isRoot=")
                .append(root);
        sb.append(", localizedTitle='")
                .append(localizedTitle)
                .append('\'');
        sb.append(", promoImages=")
                .append(promoImages);
        sb.append(", privateMetadata='")
                .append(privateMetadata)
                .append('\'');
        sb.append(", barkerChannelRef='")
                .append(barkerChannelRef)
                .append('\'');
        sb.append(", recommendationQuery='")
                .append(recommendationQuery)
                .append('\'');
        sb.append(", nodeLayoutInfo='")
                .append(nodeLayoutInfo)
                .append('\'');
        sb.append(", parenIdt='")
                .append(parentId)
                .append('\'');
        sb.append(", nodeOrder=")
                .append(nodeOrder);
        sb.append('}');

        return sb.toString();
    }
}
