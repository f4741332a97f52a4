/*
 * Batches notifications that a provider-reading node was attached, updated or detached, then in
 * one deferred pass finds the observer nodes that must be invalidated. scheduleAttach,
 * scheduleUpdate and scheduleDetach append a node and a callback to paired vectors, where index i
 * of each vector forms one entry, and then call scheduleDispatch. scheduleDispatch posts
 * dispatchPending through the owner at most once until that pass runs. dispatchPending walks the
 * detached entries first, then the attached ones, with visitSubtreeIf. It collects matches into
 * one set, so a node reached from several entries is invalidated once.
 */
package app.layout.nodes

import androidx.compose.ui.d_2
import app.checks.Checks
import app.collections.ArrayVector
import app.tree.DelegatingNode
import app.tree.ElementNode
import app.tree.NodeKinds
import app.tree.NodeOwner
import app.tree.NodeTraversal
import app.tree.TreeNode

internal class NodeInvalidator(
    private val owner: NodeOwner
) {
    /**
     * Cleared at the start of dispatchPending, so entries added during or after a pass post a new
     * dispatch.
     */
    private var scheduled = false
    /**
     * Kept in step with attachedCallbacks. Both start with capacity 16 and size 0.
     */
    private val attachedNodes = ArrayVector<ElementNode>(arrayOfNulls<ElementNode>(16), 0)
    private val attachedCallbacks = ArrayVector<ValueProvider>(arrayOfNulls<ValueProvider>(16), 0)

    /**
     * Holds the TreeNode resolved by requireTreeNode, not the ElementNode passed in.
     */
    private val detachedNodes = ArrayVector<TreeNode>(arrayOfNulls<TreeNode>(16), 0)
    private val detachedCallbacks = ArrayVector<ValueProvider>(arrayOfNulls<ValueProvider>(16), 0)

    /**
     * Depth-first walk with an explicit stack below node. It adds to visited each ElementNode
     * whose element is a ProviderModifier and whose readProviders contains callback. It stops
     * descending below a stack entry as soon as an ObserverNode's filter matches callback.
     */
    private fun visitSubtreeIf(
        node: d_2.c_2,
        callback: ValueProvider,
        visited: MutableSet<Any>
    ) {
        val mask = NodeKinds.mask(32)

        // The caller must pass a node whose m() reports k2() true, otherwise Checks.fail is
        // called.
        if (!node.m().k2()) {
            Checks.fail("visitSubtreeIf called on an unattached node")
        }

        val stack = ArrayVector<d_2.c_2>(arrayOfNulls<d_2.c_2>(16), 0)

        // The walk starts from m().b2(). When that is null, the children of m() are pushed
        // instead.
        val child = node.m().b2()
        if (child == null) {
            NodeTraversal.addChildren(stack, node.m(), false)
        } else {
            stack.add(child)
        }

        stackLoop@ while (stack.size() != 0) {
            val self = stack.removeAt(stack.size() - 1)

            // When a2() shares no bit with the mask, self's own chain is not inspected and only
            // its children are pushed.
            if ((self.a2() and mask) == 0) {
                NodeTraversal.addChildren(stack, self, false)
                continue
            }

            var current: d_2.c_2? = self

            // Follows the b2() links from self and inspects each link whose f2() has a mask bit.
            while (current != null) {
                if ((current.f2() and mask) != 0) {
                    var element: d_2.c_2? = current
                    var sideQueue: ArrayVector<d_2.c_2>? = null

                    while (element != null) {
                        if (element is ObserverNode) {
                            val modifierNode: ObserverNode = element

                            if (modifierNode is ElementNode) {
                                val chainedNode = modifierNode as ElementNode
                                val delegate = chainedNode.element()

                                if (delegate is ProviderModifier && chainedNode.readProviders().contains(callback)) {
                                    visited.add(modifierNode)
                                }
                            }
                            // A match ends the walk below this stack entry
                            if (modifierNode.nodeFilter().matches(callback)) {
                                continue@stackLoop
                            }
                        } else if ((element.f2() and mask) != 0 && element is DelegatingNode) {
                            val delegatingNode = element as DelegatingNode
                            var child = delegatingNode.firstDelegate()
                            var delegatedNodeMatches = 0

                            while (child != null) {
                                if ((child.f2() and mask) != 0) {
                                    delegatedNodeMatches++

                                    if (delegatedNodeMatches == 1) {
                                        element = child
                                    } else {
                                        if (sideQueue == null) {
                                            sideQueue = ArrayVector(arrayOfNulls<d_2.c_2>(16), 0)
                                        }

                                        if (element != null) {
                                            sideQueue.add(element)
                                            element = null
                                        }

                                        sideQueue.add(child)
                                    }
                                }

                                child = child.b2()
                            }

                            // With exactly one matching delegate, the loop continues on it without
                            // touching sideQueue.
                            if (delegatedNodeMatches == 1) {
                                continue
                            }
                        }

                        // Otherwise the next element comes from sideQueue. A null result ends this
                        // chain link.
                        element = NodeTraversal.pop(sideQueue)
                    }
                }

                current = current.b2()
            }

            // Skipped by continue@stackLoop, which is why a matching filter prunes the subtree.
            NodeTraversal.addChildren(stack, self, false)
        }
    }

    fun scheduleAttach(node: ElementNode, callback: ValueProvider) {
        attachedNodes.add(node)
        attachedCallbacks.add(callback)
        scheduleDispatch()
    }

    fun scheduleDispatch() {
        if (!scheduled) {
            scheduled = true
            owner.schedule { dispatchPending() }
        }
    }

    fun scheduleDetach(node: ElementNode, callback: ValueProvider) {
        detachedNodes.add(NodeTraversal.requireTreeNode(node))
        detachedCallbacks.add(callback)
        scheduleDispatch()
    }

    fun dispatchPending() {
        scheduled = false
        val nodesToInvalidate = HashSet<Any>()
        val nodes = detachedNodes.content
        val detachedSize = detachedNodes.size()

        var i = 0

        while (i < detachedSize) {
            val node = nodes[i]
            val callback = detachedCallbacks.content[i]

            // A detached entry is walked from its chain head, and only while that head reports
            // k2().
            if ((node as TreeNode).chain().head().k2()) {
                visitSubtreeIf(node.chain().head(), callback as ValueProvider, nodesToInvalidate)
            }

            i++
        }

        // Both vectors are cleared together so their indices stay paired.
        detachedNodes.clear()
        detachedCallbacks.clear()

        val nodes2 = attachedNodes.content
        var callbacks = attachedNodes.size()

        i = 0
        while (i < callbacks) {
            val attachedNode = nodes2[i]
            val attachedCallback = attachedCallbacks.content[i]

            // An attached entry is walked from the node itself, and only if it still reports k2().
            if ((attachedNode as ElementNode).k2()) {
                visitSubtreeIf(
                    attachedNode,
                    attachedCallback as ValueProvider,
                    nodesToInvalidate
                )
            }

            i++
        }

        attachedNodes.clear()
        attachedCallbacks.clear()

        // Invalidation happens after both passes, once per distinct node in the set.
        val iterator = nodesToInvalidate.iterator()

        while (iterator.hasNext()) {
            val observerNode = iterator.next() as ElementNode
            observerNode.invalidate()
        }
    }

    /**
     * Shares the attached vectors with scheduleAttach, so an update is processed exactly like an
     * attach.
     */
    fun scheduleUpdate(node: ElementNode, callback: ValueProvider) {
        attachedNodes.add(node)
        attachedCallbacks.add(callback)
        scheduleDispatch()
    }
}
