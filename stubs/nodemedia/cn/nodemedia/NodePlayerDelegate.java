// Stand-in for NodeMedia's player event listener, written from this app's calls: told each player event (1101 connecting, 1102 stream answered, 1103 failed or closed).
package cn.nodemedia;

public interface NodePlayerDelegate {
    void onEventCallback(NodePlayer player, int event, String msg);
}
