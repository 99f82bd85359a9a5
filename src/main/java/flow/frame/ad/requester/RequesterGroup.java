/*
 * Sends every listener callback on to a list of child listeners in insertion order, after the base
 * class's own handling has run. Ordinary listeners are dropped by reset. Persistent ones are kept
 * in a separate ordered set and put back into the list on each reset. removeRequester takes a
 * listener out of both.
 */
package flow.frame.ad.requester;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import flow.frame.ad.requester.AdRequestContext.Listener;
import flow.frame.util.ObjectUtils;

/**
 * 分发所有事件
 */
public class RequesterGroup extends Listener {

    /**
     * Plain list, so a listener added twice receives each callback twice.
     */
    private final List<Listener> requesters;
    /**
     * Created lazily on the first persistent add; LinkedHashSet keeps first-add order and ignores
     * repeats.
     */
    private Set<Listener> persistentRequesters;

    /**
     * 新增监听器
     */
    public RequesterGroup addRequester(Listener requester) {
        if (requester != null) {
            requesters.add(requester);
        }
        return this;
    }

    /**
     * 移除监听器
     */
    public boolean removeRequester(Listener requester) {
        if (requester != null) {
            if (this.persistentRequesters != null) {
                this.persistentRequesters.remove(requester);
            }
            // List.remove drops only the first occurrence, so a listener that was added twice
            // still gets callbacks once more.
            return requesters.remove(requester);
        }
        return false;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // After a reset the list holds only the persistent listeners, in the order they were first
        // added.
        this.requesters.clear();
        if (!ObjectUtils.isEmpty(this.persistentRequesters)) {
            this.requesters.addAll(this.persistentRequesters);
        }
    }

    /**
     * 新增监听器，持久化保存。执行 {@link RequesterGroup#reset()} 方法后该对象仍会保留，
     * 调用 {@link RequesterGroup#removeRequester(Listener)} 时会一并移除。
     *
     * @param requester 需要添加的请求监听器对象
     * @return 当前的请求监听器分发器对象
     */
    public RequesterGroup addPersistentRequester(Listener requester) {
        if (requester != null) {
            if (this.persistentRequesters == null) {
                this.persistentRequesters = new LinkedHashSet<>();
            }
            // A listener already in the set is still appended to the list again.
            this.persistentRequesters.add(requester);
            requesters.add(requester);
        }
        return this;
    }

    public RequesterGroup() {
        this.requesters = new ArrayList<>();
    }

    @Override
    public void onStart(AdRequestContext requester) {
        super.onStart(requester);
        // The size is read on every pass, so a listener appended by a callback during dispatch is
        // also called in this same loop; null entries are skipped. The other callbacks below
        // follow the same pattern.
        for (int index = 0; index < requesters.size(); index++) {
            Listener rl = ObjectUtils.get(requesters, index);
            if (rl != null) {
                rl.onStart(requester);
            }
        }
    }

    @Override
    public void onFailed(AdRequestContext requester, int failType) {
        super.onFailed(requester, failType);
        for (int index = 0; index < requesters.size(); index++) {
            Listener rl = ObjectUtils.get(requesters, index);
            if (rl != null) {
                rl.onFailed(requester, failType);
            }
        }
    }

    @Override
    public void onPrepare(AdRequestContext requester) {
        super.onPrepare(requester);
        for (int index = 0; index < requesters.size(); index++) {
            Listener rl = ObjectUtils.get(requesters, index);
            if (rl != null) {
                rl.onPrepare(requester);
            }
        }
    }

    @Override
    public void onFilled(AdRequestContext requester, AdRecord record) {
        super.onFilled(requester, record);
        for (int index = 0; index < requesters.size(); index++) {
            Listener rl = ObjectUtils.get(requesters, index);
            if (rl != null) {
                rl.onFilled(requester, record);
            }
        }
    }

    @Override
    public void onFinish(AdRequestContext requester) {
        super.onFinish(requester);
        for (int index = 0; index < requesters.size(); index++) {
            Listener rl = ObjectUtils.get(requesters, index);
            if (rl != null) {
                rl.onFinish(requester);
            }
        }
    }

    @Override
    public void onReady(AdRequestContext requester) {
        super.onReady(requester);
        for (int index = 0; index < requesters.size(); index++) {
            Listener rl = ObjectUtils.get(requesters, index);
            if (rl != null) {
                rl.onReady(requester);
            }
        }
    }

    @Override
    public void onShown(AdRequestContext requester) {
        super.onShown(requester);
        for (int index = 0; index < requesters.size(); index++) {
            Listener rl = ObjectUtils.get(requesters, index);
            if (rl != null) {
                rl.onShown(requester);
            }
        }
    }

    /**
     * 将所有的标志监听器立刻标志为可回调
     */
    public void markAllReady() {
        // Only direct FlaggedRequester children are marked; a nested RequesterGroup is not
        // descended into.
        for (int index = 0; index < requesters.size(); index++) {
            Listener rl = ObjectUtils.get(requesters, index);
            if (rl instanceof FlaggedRequester) {
                FlaggedRequester flaggedRequester = (FlaggedRequester) rl;
                flaggedRequester.markReady();
            }
        }
    }
}
